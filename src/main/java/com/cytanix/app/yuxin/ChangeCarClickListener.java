/*
 * Confirm handler for GroupChangCarDialog: it compares the serial of the car stored through
 * FriendDataHelper with the serial of the car on the pager's current page, starts a ChangeCarTask
 * only when they differ, and dismisses the dialog in both cases.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.car.Car;
import com.cytanix.util.widget.utils.AppCore;

final class ChangeCarClickListener implements View.OnClickListener {
	final GroupChangCarDialog dialog;
	ChangeCarClickListener(GroupChangCarDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		// Equal serials mean the selected car is already the current one, so no request is sent.
		if (Car.getSerial(FriendDataHelper.getAttrib4((AppCore) dialog.context.getApplicationContext())) == 
				Car.getSerial(dialog.cars.get(dialog.viewPager.getCurrentItem()).serial)) {
		} else {
			new ChangeCarTask(dialog, dialog.context, dialog.cars.get(dialog.viewPager.getCurrentItem())).execute();
		}
		dialog.dismiss();
	}
}
