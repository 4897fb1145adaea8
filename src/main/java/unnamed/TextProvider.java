/*
 * Supplies a piece of text on demand through a single getter.
 */
package unnamed;

public abstract interface TextProvider
{
  public abstract String getText();
}
