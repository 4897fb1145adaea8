/*
 * Receives a count and the finished styled lines; CursorLoadTask calls it from onPostExecute.
 */
package unnamed;

public abstract interface ResultCallback
{
  public abstract void onResult(int count, StyledLine[] lines);
}
