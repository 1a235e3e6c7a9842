/*
 * Parses the selected minute label, "00" to "59", into the dialog's minute field on each wheel
 * change.
 */
package com.cytanix.app.nfacework.dropdown.look;

import com.cytanix.app.nfacework.dropdown.look.view.OnWheelChangeListener;

final class MinuteSelectListener implements OnWheelChangeListener {
	
	final DateTimeDialog dialog;
	
	MinuteSelectListener(DateTimeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onValueChanged(int index) {
		dialog.minute = Integer.valueOf(dialog.minuteItems[index]);
	}
}
