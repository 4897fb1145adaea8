// Stand-in for the ad size type of the old Google ads library (shrunk name kept; not served by any registry).
package unnamed;

/**
 * Ad size; the ads stand-in draws nothing, so it holds no size.
 */
public final class y {
}
