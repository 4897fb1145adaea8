/*
 * Callback that receives a Long value together with an int id saying which value was set.
 */
package unnamed;

public abstract interface OnValueSetListener
{
  public abstract void onValueSet(int valueId, Long value);
}
