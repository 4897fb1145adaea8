/*
 * One spinner entry: an id used for selection and the caption shown.
 */
package unnamed;

public final class SpinnerItem{
	public Long id;
	public String caption;
	public SpinnerItem() {}
}
