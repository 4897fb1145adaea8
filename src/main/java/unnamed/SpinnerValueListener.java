/*
 * Receives a spinner's view id and the value chosen in it.
 */
package unnamed;

public abstract interface SpinnerValueListener
{
  public abstract void onSpinnerValue(int id, Long value);
}
