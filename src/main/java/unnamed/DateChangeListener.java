/*
 * Receives the id of a date field and its new date value.
 */
package unnamed;

public abstract interface DateChangeListener
{
  public abstract void onDateChanged(int id, Long date);
}
