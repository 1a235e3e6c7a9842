/*
 * Makes four check boxes act like a radio group. Whenever a check event fires and the first box is
 * checked, that box is locked against further clicks. The other three are then unchecked and made
 * clickable again.
 */
package com.cytanix.app.nfacework.dropdown.sum;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class MultiCheckListener implements CompoundButton.OnCheckedChangeListener {

	private CheckBox firstBox;
	private CheckBox secondBox;
	private CheckBox thirdBox;
	private CheckBox fourthBox;
	final SumActivity activity;
	
	public MultiCheckListener(SumActivity activity, CheckBox firstBox, CheckBox secondbox, CheckBox thirdBox, CheckBox fourthBox) {
		this.activity = activity;
		this.firstBox = firstBox;
		this.secondBox = secondbox;
		this.thirdBox = thirdBox;
		this.fourthBox = fourthBox;
	}
	
	/**
	 * The decision reads firstBox's current state rather than the v or isChecked arguments, so any
	 * box it is attached to triggers the same check.
	 */
	@Override
	public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
		if (firstBox.isChecked()) {
			firstBox.setClickable(false);
			secondBox.setClickable(true);
			thirdBox.setClickable(true);
			fourthBox.setClickable(true);
			secondBox.setChecked(false);
			thirdBox.setChecked(false);
			fourthBox.setChecked(false);
		}
	}
}
