// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): placing of the bars.
package unnamed;

/**
 * Where the bars of one x position stand: DEFAULT, centred on that x (the only alignment the callers
 * ask for).
 */
public enum BarAlignment {
    DEFAULT
}
