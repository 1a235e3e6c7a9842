/*
 * Copies the date wheel's selection into the dialog's year, month and day fields.
 */
package com.cytanix.app.nfacework.dropdown.look;

import com.cytanix.app.nfacework.dropdown.look.view.OnWheelChangeListener;

final class DateSelectListener implements OnWheelChangeListener {
	
	final DateTimeDialog dialog;
	
	DateSelectListener(DateTimeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onValueChanged(int index) {
		dialog.year = dialog.years[index];
		// Items begin with "MM-dd", so "03-07  ..." yields month 3 and day 7.
		dialog.month = Integer.valueOf(dialog.dateItems[index].substring(0, 2));
		dialog.day = Integer.valueOf(dialog.dateItems[index].substring(3, 5));
	}
}
