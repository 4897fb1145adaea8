// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): the data of a doughnut.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Titled set of rows for PieChart: each row has a category title and one value per slice, with a title
 * per slice.
 */
public class ChartDataset implements SeriesData {
    final String title;
    private final ArrayList<String> categories = new ArrayList<String>();
    private final ArrayList<String[]> titles = new ArrayList<String[]>();
    private final ArrayList<double[]> values = new ArrayList<double[]>();

    public ChartDataset(String title) {
        this.title = title;
    }

    public void add(String category, String[] sliceTitles, double[] sliceValues) {
        categories.add(category);
        titles.add(sliceTitles);
        values.add(sliceValues);
    }

    /**
     * Adds a row whose slices have empty titles.
     */
    public void add(String category, double[] sliceValues) {
        String[] sliceTitles = new String[sliceValues.length];
        Arrays.fill(sliceTitles, "");
        add(category, sliceTitles, sliceValues);
    }

    public void clear() {
        categories.clear();
        titles.clear();
        values.clear();
    }

    @Override
    public int getSeriesCount() {
        return categories.size();
    }

    public String getTitle(int index) {
        return categories.get(index);
    }

    public double[] getValues(int index) {
        return values.get(index);
    }

    @Override
    public String[] getXValues(int index) {
        return titles.get(index);
    }

    @Override
    public double[] getYValues(int index) {
        return values.get(index);
    }
}
