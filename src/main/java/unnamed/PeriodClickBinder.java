/*
 * Forwards a view click to PeriodChooseLayout's static handler, together with the layout this
 * binder was built for.
 */
package unnamed;

import android.view.View;

import com.quamemex.controls.PeriodChooseLayout;

public final class PeriodClickBinder implements ViewClickListener {
    final PeriodChooseLayout layout;
    public PeriodClickBinder(PeriodChooseLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
    	PeriodChooseLayout.onPeriodViewClicked(this.layout, view);
    }
}
