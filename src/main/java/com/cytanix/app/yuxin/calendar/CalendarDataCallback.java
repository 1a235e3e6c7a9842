/*
 * Network callback started by updateDate: request passes the given array to
 * AccountService.loadSeals and returns its result, and onResult, when both the result code and
 * that result are 0, shows the pasted user chosen from the array by the weekday index.
 */
package com.cytanix.app.yuxin.calendar;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;

final class CalendarDataCallback implements NetCallback {
	
	final CalendarHeader header;
	
	final long[] ids;
	final int index;
	
	CalendarDataCallback(CalendarHeader header, long[] ids, int index) {
		this.header = header;
		this.ids = ids;
		this.index = index;
	}

	@Override
	public final Object request() {
		AccountService service = new AccountService(header.activity.application);
		return service.loadSeals(ids);
	}

	@Override
	public final void onResult(int resultCode, Object response) {
		if (resultCode == 0) {
			if ((Integer) response == 0) {
				long lCode;
				// Same next-day mapping as updateDate: index 6 (Sunday) wraps to ids[0], otherwise
				// the next slot is read, so index 2 reads ids[3].
				if (index == 6) {
					lCode = ids[0];
				} else {
					lCode = ids[index+1];
				}
				header.showPastedUser(lCode);
			}
		}
	}

}
