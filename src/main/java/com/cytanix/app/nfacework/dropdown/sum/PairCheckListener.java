/*
 * Two-box version of the same exclusive toggle: once firstBox is checked it stops taking clicks,
 * so tapping cannot uncheck it, while secondBox is unchecked and made clickable again.
 */
package com.cytanix.app.nfacework.dropdown.sum;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class PairCheckListener implements CompoundButton.OnCheckedChangeListener {

	private CheckBox firstBox;
	private CheckBox secondBox;
	final SumCompanyActivity activity;
	
	public PairCheckListener(SumCompanyActivity activity, CheckBox firstBox, CheckBox secondBox) {
		this.activity = activity;
		this.firstBox = firstBox;
		this.secondBox = secondBox;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
		if (firstBox.isChecked()) {
			firstBox.setClickable(false);
			secondBox.setClickable(true);
			secondBox.setChecked(false);
		}
	}
}
