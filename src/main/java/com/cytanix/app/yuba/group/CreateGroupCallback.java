/*
 * Sends a request to create a chat group in the current club and turns the server's status code
 * into feedback on the creating activity. request() makes the call with the activity's club code,
 * the typed room name and the chosen master code, and onResult receives its return value.
 */
package com.cytanix.app.yuba.group;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.widget.utils.NetCallback;

final class CreateGroupCallback implements NetCallback {

	final YubaGroupCreateActivity activity;
	final String roomName;
	
	CreateGroupCallback(YubaGroupCreateActivity activity, String roomName) {
		super();
		this.activity = activity;
		this.roomName = roomName;
	}

	@Override
	public final Object request() {
		return new ClubSync(activity.application).joinClub(activity.application.getClubCode(), roomName, (byte)1, activity.masterCode);
	}

	@Override
	public final void onResult(int what, Object result) {
		// Only a zero what with a non-null result is handled. Status 0 sets result code 101 and
		// closes the screen. The listed failure codes only show a toast and leave the screen open,
		// and any other code shows nothing.
		if (what == 0 && result != null) {
			if (result.hashCode() == 0) {
				activity.toast("建群成功");
				activity.setResult(101);
				activity.finish();
			} else if (result.hashCode() == 1810) {
				activity.toast("该鱼吧已关闭");
			} else if (result.hashCode() == 5) {
				activity.toast("没有建群权限 ");
			} else if (result.hashCode() == 26) {
				activity.toast("群名字不能为空 ");
			} else if (result.hashCode() == 2080) {
				activity.toast("建群数量已达上限");
			} else if (result.hashCode() == 2084) {
				activity.toast("建群失败");
			}
		}
	}

}
