/*
 * Looks up a user id by phone number or by name, using the activity's keyword. It then opens that
 * user's detail page, or reports not found, server busy or a generic failure. request stores the
 * id in userId and onResult reads it, so onResult depends on request having run first.
 */
package com.cytanix.app.yumiao;

import com.cytanix.app.message.AccountService;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.widget.utils.NetCallback;

final class YumiaoFindUserTask implements NetCallback {

	final YumiaoActivity activity;
	final boolean byPhone;
	
	YumiaoFindUserTask(YumiaoActivity activity, boolean bPhone) {
		this.activity = activity;
		this.byPhone = bPhone;
	}
	
	private long userId;
	
	@Override
	public final Object request() {
		AccountService accountService = new AccountService(activity.application);
		PlayerBase playerBase = new PlayerBase(0L);
		int ret;
		if (this.byPhone) {
			// Phone lookups put the +86 country prefix in front of the keyword.
			ret = accountService.queryCodeByPhone("+86" + activity.keyword, playerBase);
		} else {
			ret = accountService.queryCodeByName(activity.keyword, playerBase);
		}
		// userId is set only on status 0. A zero id after a successful query is treated as no
		// match.
		if (ret == 0) {
			userId = playerBase.playerId;
		}
		return ret;
	}

	@Override
	public final void onResult(int resultCode, Object result) {
		// The searching flag is cleared first, on every path.
		activity.searching = false;
		if (resultCode == 0) {
			int handleResult = (Integer) result;
			if (handleResult == 0) {
				if (userId == 0) {
					YumiaoActivity.showUserNotFound(activity);
				} else {
					YuyouNavigator.startYuyouDetail(activity, userId);
				}
				return;
			} else if (handleResult == 6) {
				YumiaoActivity.showServerBusy(activity);
				return;
			}
		}
		
		activity.toastNow("查找用户失败");
	}
	
}
