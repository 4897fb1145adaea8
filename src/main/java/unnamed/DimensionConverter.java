/*
 * Converts dp to pixels by scaling with densityDpi over the 160 dpi default, so 10 dp at 480 dpi
 * gives 30 px.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DimensionConverter {
	public static int dpToPx(Context context, int dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		float densityDpi = metrics.densityDpi;
		
    float result = densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    
		return Math.round(result*dp);
	}
}
