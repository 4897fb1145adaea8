/*
 * Callback receiving the new integer value after an observed value changes.
 */
package unnamed;

public interface OnValueChangedListener {
  void onValueChanged(int newValue);
}
