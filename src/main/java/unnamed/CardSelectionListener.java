/*
 * Callback interface that is handed the card a user has chosen.
 */
package unnamed;

public interface CardSelectionListener {

    void onCardSelected(Card card);

}
