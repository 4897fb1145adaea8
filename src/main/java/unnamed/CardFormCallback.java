package unnamed;

/**
 * One answer of a record card's save/discard question: the save callback saves the card, the
 * cancel callback drops its edits.
 */
public interface CardFormCallback {

    void onDone();
}
