/*
 * When the first box is checked, whichever button fired, it is locked so it can no longer be
 * clicked, and the second box is made clickable and unchecked. When the first box is unchecked,
 * nothing happens.
 */
package com.cytanix.app.facework.dropdown;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class ExclusiveCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SumCompanyActivity activity;
	private CheckBox firstCheckBox,  secondCheckBox;
	
	public ExclusiveCheckListener( SumCompanyActivity activity,
									CheckBox firstCheckBox, 
									CheckBox secondCheckBox) {
		this.activity = activity;
		this.firstCheckBox = firstCheckBox;
		this.secondCheckBox = secondCheckBox;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (firstCheckBox.isChecked()) {
			firstCheckBox.setClickable(false);
			secondCheckBox.setClickable(true);
			secondCheckBox.setChecked(false);
		}
	}
}
