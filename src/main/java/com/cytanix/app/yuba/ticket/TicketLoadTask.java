/*
 * Fetches the group's tickets into the dialog's list and, on success, writes the daily and monthly
 * amounts of the first four slots into the matching option labels. request loads from ClubDao only
 * after a sync returns 0, and onResult reads that code back.
 */
package com.cytanix.app.yuba.ticket;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.struct.protocol.Slot;
import com.cytanix.util.widget.utils.NetCallback;

final class TicketLoadTask implements NetCallback {
	
	final TicketDialog dialog;

	TicketLoadTask(TicketDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public Object request() {
		ClubSync clubSync = new ClubSync(dialog.activity.application);
		int result = clubSync.syncTickets(dialog.groupCode);
		// On a nonzero sync code the list stays unchanged and the code is still returned.
		if (result == 0) {
			ClubDao.loadClubTickets(dialog.activity.application, dialog.groupCode, dialog.tickets);
		}
		return result;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		// result is the Integer boxed from request, and its hashCode is its value, so 0 means the
		// sync succeeded.
		if (result.hashCode() == 0) {
			for (int i = 0; i < dialog.tickets.size(); i++) {
				Slot slot = dialog.tickets.get(i);
				// Slot index picks the row: index 0 fills option 1, up to index 3 for option 4.
				// Extra slots are ignored, and if there are fewer slots, the remaining labels are
				// left as they were.
				switch (i) {
				case 0:
					dialog.dailyTicketText1.setText("日票：" + slot.count + "g");
					dialog.monthlyTicketText1.setText("月票：" + slot.capacity + "g");
					break;
				case 1:
					dialog.dailyTicketText2.setText("日票：" + slot.count + "g");
					dialog.monthlyTicketText2.setText("月票：" + slot.capacity + "g");
					break;
				case 2:
					dialog.dailyTicketText3.setText("日票：" + slot.count + "g");
					dialog.monthlyTicketText3.setText("月票：" + slot.capacity + "g");
					break;
				case 3:
					dialog.dailyTicketText4.setText("日票：" + slot.count + "g");
					dialog.monthlyTicketText4.setText("月票：" + slot.capacity + "g");
					break;
				}
			}
		}
	}
}
