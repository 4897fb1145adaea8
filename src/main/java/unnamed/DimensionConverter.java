package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DimensionConverter {
	public static int dpToPx(Context context, int location) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		float xdpi = metrics.xdpi;
		
    float result = xdpi / DisplayMetrics.DENSITY_DEFAULT;
    
		return Math.round(result*location);
	}
}
