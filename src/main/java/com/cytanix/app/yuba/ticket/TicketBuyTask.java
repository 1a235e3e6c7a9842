/*
 * Sends the dialog's selected ticket type for its group and user, then reports the outcome: a
 * result of 0 runs the callback and closes the dialog, and other codes show a toast.
 */
package com.cytanix.app.yuba.ticket;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.widget.utils.NetCallback;

final class TicketBuyTask implements NetCallback {
	
	final TicketDialog dialog;
	
	TicketBuyTask(TicketDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public Object request() {
		ClubSync clubSync = new ClubSync(dialog.activity.application);
		return clubSync.updateTicketClass(dialog.groupCode, dialog.userCode, dialog.ticketType);
	}

	@Override
	public void onResult(int resultCode, Object result) {
		// A nonzero resultCode or a null result shows nothing and leaves the dialog open.
		if (resultCode == 0 && result != null) {
			if (result.hashCode() == 0) {
				dialog.callback.onSuccess();
				dialog.dismiss();
			} else if (result.hashCode() == 2085) {
				dialog.activity.toast("该群不存在");
			} else if (result.hashCode() == 2099) {
				dialog.activity.toast("设置门票类型错误");
			} else {
				dialog.activity.toast("门票设置失败");
			}
		}
	}
}
