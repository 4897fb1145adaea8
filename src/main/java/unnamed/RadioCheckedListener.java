/*
 * Reports every checked-state change of a plain radio button to the owning group, whether the
 * button became checked or unchecked.
 */
package unnamed;

import android.widget.CompoundButton;

final class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final RadioGroupHierarchyListener owner;
	RadioCheckedListener(RadioGroupHierarchyListener owner) {
		this.owner = owner;
	}
	@Override
	public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
		this.owner.group.setCheckedView(view);
	}
}
