/*
 * Holds a line colour int and stroke width, defaulting to -16746548 and 3.
 */
package unnamed;

public final class Style
{
  public int color = -16746548;
  public int width = 3;
  
  public Style() {}
  
  public Style(int color, int width)
  {
    this.color = color;
    this.width = width;
  }
}
