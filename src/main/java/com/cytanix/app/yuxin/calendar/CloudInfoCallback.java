/*
 * Network callback started by refresh: request creates a fresh state, asks AccountService to fill
 * it for the current account and returns the status; onResult then recounts bits and redraws the
 * cloud.
 */
package com.cytanix.app.yuxin.calendar;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.YuyouState;

final class CloudInfoCallback implements NetCallback {
	
	final CalendarHeader header;
	
	CloudInfoCallback(CalendarHeader header) {
		this.header = header;
	}

	// 在 request 中赋值
	private YuyouState info;
	
	@Override
	public final Object request() {
		info = new YuyouState();
		
		AccountService service = new AccountService(header.activity.application);
		long lCode = header.activity.application.getAccountCode();
		return service.loadPlayerInfo(lCode, info);
	}

	@Override
	public final void onResult(int resultCode, Object response) {
		if (resultCode == 0) {
			// Only a zero status triggers the redraw; any other status leaves the cloud drawn from
			// local data.
			if ((Integer) response == 0) {
				int count = header.countAllBits(info.grid, info.values);
				header.showCloud(info.size, count);
			}
		}
	}

}
