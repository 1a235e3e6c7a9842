/*
 * Parses the selected hour label, "00" to "23", into the dialog's hour field on each wheel change.
 */
package com.cytanix.app.nfacework.dropdown.look;

import com.cytanix.app.nfacework.dropdown.look.view.OnWheelChangeListener;

final class HourSelectListener implements OnWheelChangeListener {
	
	final DateTimeDialog dialog;
	
	HourSelectListener(DateTimeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onValueChanged(int index) {
		dialog.hour = Integer.valueOf(dialog.hourItems[index]);
	}
}
