/*
 * Looks up a user by phone number or by name for YuqunAddTeacherActivity and shows the result.
 * request() runs the AccountService query into a PlayerBase and keeps its playerId in userCode
 * only on status 0. onResult hides the progress indicator, then branches on the status and on
 * userCode.
 */
package com.cytanix.app.yuqun.add;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.widget.utils.NetCallback;

final class FindUserTask implements NetCallback {
	
	private long userCode;

	private final YuqunAddTeacherActivity activity;
	private final boolean byPhone;
	
	FindUserTask(YuqunAddTeacherActivity activity, boolean byPhone) {
		this.activity = activity;
		this.byPhone = byPhone;
	}
	
	@Override
	public Object request() {
		int queryResult;
		AccountService as = new AccountService(activity.application);
		PlayerBase playerBase = new PlayerBase(0L);
		if (byPhone) {
			// The search text gets a "+86" country-code prefix, so the field is expected to hold a
			// number without its own prefix.
			queryResult = as.queryCodeByPhone("+86" + activity.searchText, playerBase);
		} else {
			queryResult = as.queryCodeByName(activity.searchText, playerBase);
		}
		if (queryResult == 0) {
			userCode = playerBase.playerId;
		}
		return queryResult;
	}

	@Override
	public void onResult(int requestCode, Object result) {
		activity.toggleProgress(false);
		if (requestCode == 0) {
			int resultCode = (Integer) result;
			if (resultCode == 0) {
				// A success status with userCode still 0 is shown as user not found. Status 6
				// shows the server-busy view, and anything else shows a failure toast.
				if (userCode == 0) {// 用户不存在
					activity.showUserNotFound();
				} else {
					activity.showTeacherDetail(userCode);
				}
				return;
			} else if (resultCode == 6) {
				activity.showServerBusy();
				return;
			}
		}
		activity.toastNow("查找用户失败");
	}

}
