package unnamed;

/**
 * Told when the add button beside a spinner is tapped; the argument is the spinner's view id.
 */
public interface SpinnerClickListener {
	public void onSpinnerClicked(int viewId);
}
