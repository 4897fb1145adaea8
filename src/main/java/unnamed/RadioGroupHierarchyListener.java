/*
 * Wires each child added to a radio group layout into the group. The custom radio buttons get the
 * group's click listener, and plain radio buttons get a checked-change listener that reports back
 * to the group. Other views are left alone, and removing a child undoes nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.quamemex.controls.AttrRadioButton;
import com.quamemex.controls.AttrRadioDateButton;
import com.quamemex.controls.RadioGroupLayout;

public final class RadioGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
	final RadioGroupLayout group;
	public RadioGroupHierarchyListener(RadioGroupLayout group) {
		this.group = group;
	}
	@Override
	public final void onChildViewAdded(View parent, View child)
	{
		// Only children added directly to the layout trigger this callback.
		if ((child instanceof AttrRadioButton))
		{
			((AttrRadioButton)child).setGroupClickListener(RadioGroupLayout.getChildClickListener(this.group));
		} else if ((child instanceof AttrRadioDateButton))
		{
			((AttrRadioDateButton)child).setGroupClickListener(RadioGroupLayout.getChildClickListener(this.group));
		} else {
			// Only plain radio buttons, not subclasses
			if (child.getClass() == RadioButton.class)
			{
				RadioButton radioButton = (RadioButton)child;
				radioButton.setOnCheckedChangeListener(new RadioCheckedListener(this));
			}
		}
	}
	@Override
	public void onChildViewRemoved(View parent, View child)
	{
		
	}	
}
