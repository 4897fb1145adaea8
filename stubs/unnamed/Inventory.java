// Stand-in for the in-app billing service (not served by any registry); it always answers unpaid.
package unnamed;

/**
 * The items the user owns. The stand-in's inventory is always empty (only a test may subclass it to own one).
 */
public class Inventory {

    /**
     * Returns the purchase of the given item, or null when the user does not own it (always here).
     */
    public Purchase getPurchase(String sku) {
        return null;
    }
}
