/*
 * Checked exception for text that cannot become an int, optionally with a message.
 */
package unnamed;

public final class IntParseException extends Exception {

	public IntParseException() {
		super();
	}

	public IntParseException(String str) {
		super(str);
	}

}
