/*
 * Holds the open mode and item id read from a card intent.
 */
package unnamed;

public final class CardIntentParams {
	public String cardOpenType;
	public long itemId;

	CardIntentParams() {
	}
}
