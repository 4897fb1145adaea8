/*
 * Handles a click on a group's child by making it the checked view. If the layout reports that
 * checking is locked, the click changes nothing.
 */
package unnamed;

import android.view.View;

import com.quamemex.controls.RadioGroupLayout;

public final class RadioGroupClickGuard implements RadioGroupClickListener {
    final RadioGroupLayout layout;
    private RadioGroupClickGuard(RadioGroupLayout layout) {
        this.layout = layout;
    }

    public RadioGroupClickGuard(RadioGroupLayout layout, byte marker) {
        this(layout);
    }

    @Override
    public final void onClick(View view) {
        if (!RadioGroupLayout.isCheckLocked(this.layout))
            this.layout.setCheckedView(view);
    }
}
