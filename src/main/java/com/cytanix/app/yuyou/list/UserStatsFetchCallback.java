/*
 * Fetches user and merchant counts for the statistics dialog. request() fills a new UserCountStats
 * and returns the query's result code. On success, onResult writes the counts into the dialog and
 * saves them as the last statistics.
 */
package com.cytanix.app.yuyou.list;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.struct.account.UserCountStats;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.NetCallback;

final class UserStatsFetchCallback implements NetCallback {
	
	UserCountStats stats;
	final UserStatsLongClickListener owner;
	
	UserStatsFetchCallback(UserStatsLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public Object request() {
		// The stats object is created here and read in onResult, so onResult relies on request
		// having run first.
		stats = new UserCountStats();
		AccountService service = new AccountService(owner.activity.application);
		return Integer.valueOf(service.queryUpdate(stats));
	}

	@Override
	public void onResult(int code, Object object) {
		if (0 == code) {
			int retCode = ((Integer) object).intValue();
			
			if (0 == retCode) {
				owner.statsDialog.setScaledContentText(owner.buildStatsText(stats.regPlayer, stats.regEntity));
				
				// 保存本次统计
				String key;
				AppCore myApp = owner.activity.application;
				
				key = "Settle_UsersCount" + myApp.getAccountCode();
				// The preferences file name must match the one buildStatsText reads:
				// "Settle_UsersCount" plus the account code, with "*" appended on the test server.
				// Account code 42 gives "Settle_UsersCount42", or "Settle_UsersCount42*" on the
				// test server.
				SharedPreferences sp = myApp.getSharedPreferences((myApp.isTestServer() ? key + "*" : key), Activity.MODE_PRIVATE);

				Editor editor = sp.edit();
				editor.putLong("lTime", System.currentTimeMillis());
				editor.putInt("iRegPlayer", stats.regPlayer);
				editor.putInt("iRegEntity", stats.regEntity);
				editor.commit();
				
				return;
			}
			
			// Return codes 2064 and 31 show the no-permission text in the dialog. Any other
			// failure shows a toast instead.
			if (2064 == retCode || 31 == retCode) {
				owner.statsDialog.setScaledContentText("获取失败，您没有查看的权限");
				return;
			}
		}
		owner.activity.toastNow("获取失败，请稍候再试");
	}

}
