/*
 * Pairs a series name and its points with a Style, substituting a default Style for null so style
 * is never null.
 */
package unnamed;

public final class StyledLine
{
  public final String name;
  public final Style style;
  public DataPoint[] points;
  
  public StyledLine(String name, Style style, DataPoint[] points)
  {
    this.name = name;
    if (style == null) {
      style = new Style();
    }
    this.style = style;
    this.points = points;
  }
}
