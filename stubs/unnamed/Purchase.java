// Stand-in for the in-app billing service (not served by any registry); it always answers unpaid.
package unnamed;

/**
 * One bought item. The stand-in never creates one.
 */
public final class Purchase {
    public String sku;
    public String token;
}
