// Stand-in for the ad listener type of the old Google ads library (shrunk name kept; not served by any registry).
package unnamed;

/**
 * Ad listener; the ads stand-in never calls it.
 */
public final class v {
}
