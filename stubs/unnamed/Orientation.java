// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): how an XY chart lies.
package unnamed;

/**
 * Direction of the x axis of an XY chart: HORIZONTAL, the x axis runs across the view and values rise
 * upwards (the only orientation the callers ask for).
 */
public enum Orientation {
    HORIZONTAL
}
