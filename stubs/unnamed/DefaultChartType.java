// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): a round chart.
package unnamed;

/**
 * A round chart (no axes, no range) with its renderer.
 */
public abstract class DefaultChartType extends ChartType {
    final XYRenderer renderer;

    DefaultChartType(XYRenderer renderer) {
        this.renderer = renderer;
    }

    public XYRenderer getRenderer() {
        return renderer;
    }
}
