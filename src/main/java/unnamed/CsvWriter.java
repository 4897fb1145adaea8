/*
 * Formats a record as one CSV line and writes it to a PrintWriter wrapped around the given writer.
 * Each non-null value is enclosed in double quotes with inner quotes doubled, values are joined by
 * commas, and lineEnd closes the line.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.Writer;

public final class CsvWriter
{
  private PrintWriter writer;
  private char separator;
  private String lineEnd;
  private char quote;
  private char escapeChar;
  
  public CsvWriter(Writer out)
  {
    this(out, "\n");
  }
  
  private CsvWriter(Writer out, String lineEnd)
  {
    this.writer = new PrintWriter(out);
    this.separator = ',';
    this.quote = '"';
    this.escapeChar = '"';
    this.lineEnd = lineEnd;
  }
  
  public final void writeNext(String[] values)
  {
    // A null record writes nothing; an empty array writes only the line end.
    if (values == null) {
      return;
    }
    StringBuffer buffer = new StringBuffer();
    int i = 0;
    for (;;)
    {
      if (i >= values.length)
      {
        buffer.append(this.lineEnd);
        this.writer.write(buffer.toString());
        return;
      }
      if (i != 0) {
        buffer.append(this.separator);
      }
      String str = values[i];
      // A null value leaves an empty, unquoted field, so {"a", null} becomes "a", followed by the
      // newline.
      if (str != null)
      {
        if (this.quote != 0) {
          buffer.append(this.quote);
        }
        int j = 0;
        while (j < str.length())
        {
          char c = str.charAt(j);
          // escapeChar equals quote here, so both branches double the quote: b"c becomes "b""c".
          if ((this.escapeChar != 0) && (c == this.quote)) {
            buffer.append(this.escapeChar).append(c);
          } else if ((this.escapeChar != 0) && (c == this.escapeChar)) {
            buffer.append(this.escapeChar).append(c);
          } else {
            buffer.append(c);
          }
          j++;
        }
        if (this.quote != 0) {
          buffer.append(this.quote);
        }
      }
      i++;
    }
  }
}
