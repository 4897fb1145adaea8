// Stand-in for the gate of the old Google ads library (shrunk name kept; not served by any registry).
package unnamed;

/**
 * Tells whether the ad view registers its listener; the stand-in loads no ads, so never.
 */
public final class va {

    public static boolean a() {
        return false;
    }
}
