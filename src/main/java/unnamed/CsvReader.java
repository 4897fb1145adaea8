/*
 * Parses CSV text one record at a time from a wrapped reader, using comma separators and double
 * quotes. readNext pulls lines through readLine, which skips any leading lines once and clears
 * hasMore at end of input. readNext splits on separators outside quotes and keeps reading lines
 * while a quote is still open.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public final class CsvReader
{
  private boolean headerSkipped;
  private boolean hasMore = true;
  private BufferedReader reader;
  private char separator;
  private char quote;
  private int skipLines;
  
  public CsvReader(Reader in)
  {
    this(',', in);
  }
  
  private CsvReader(char separator, Reader in)
  {
    this.reader = new BufferedReader(in);
    this.separator = separator;
    this.quote = '"';
    this.skipLines = 0;
  }
  
  private String readLine()
    throws IOException
  {
    // skipLines is set to 0 by the only constructor, so this block reads nothing.
    if (!this.headerSkipped)
    {
      for (int i = 0; i < this.skipLines; i++) {
        this.reader.readLine();
      }
      this.headerSkipped = true;
    }
    String str = this.reader.readLine();
    if (str == null) {
      this.hasMore = false;
    }
    String line = null;
    if (this.hasMore) {
      line = str;
    }
    return line;
  }
  
  public final String[] readNext()
    throws IOException
  {
    String line = readLine();
    // End of input returns null; a blank line returns one empty field.
    if ((!this.hasMore) || (line == null)) {
      return null;
    }
    List fields = new ArrayList();
    StringBuffer buffer = new StringBuffer();
    int inQuotes = 0;
    do
    {
      // a quoted field spanning several lines continues on the next one
      if (inQuotes != 0)
      {
        buffer.append("\n");
        line = readLine();
        // If input ends inside an open quote, the partial text is kept and returned as the last
        // field.
        if (line == null) {
          break;
        }
      }
      for (int j = 0; j < line.length(); j++)
      {
        char c = line.charAt(j);
        if (c == this.quote)
        {
          // A doubled quote inside quotes gives one literal quote, so "x""y" reads as x"y.
          if ((inQuotes != 0) && (line.length() > j + 1) && (line.charAt(j + 1) == this.quote))
          {
            buffer.append(line.charAt(j + 1));
            j++;
          }
          else
          {
            if (inQuotes != 0) {
              inQuotes = 0;
            } else {
              inQuotes = 1;
            }
            // A quote is kept as text only past index 2 and with no separator on either side; in
            // a,"b,c",d both quotes touch separators and are dropped, giving a, b,c and d.
            if ((j > 2) && (line.charAt(j - 1) != this.separator) && (line.length() > j + 1) && (line.charAt(j + 1) != this.separator)) {
              buffer.append(c);
            }
          }
        }
        else if ((c == this.separator) && (inQuotes == 0))
        {
          fields.add(buffer.toString());
          buffer = new StringBuffer();
        }
        else
        {
          buffer.append(c);
        }
      }
    } while (inQuotes != 0);
    fields.add(buffer.toString());
    return (String[])fields.toArray(new String[0]);
  }
}
