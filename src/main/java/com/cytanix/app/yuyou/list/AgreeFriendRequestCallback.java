/*
 * Accepts a pending friend request from the recommendation screen and reports the outcome as a
 * toast. request() makes the accept call and returns its result code, which onResult reads back
 * from its object when the outer code is 0.
 */
package com.cytanix.app.yuyou.list;

import com.cytanix.app.R;
import com.cytanix.app.message.FriendApi;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.widget.utils.NetCallback;

final class AgreeFriendRequestCallback implements NetCallback {

	final long friendId;
	final YuyouRecommendActivity activity;
	
	AgreeFriendRequestCallback(YuyouRecommendActivity activity, long friendId) {
		this.activity = activity;
		this.friendId = friendId;
	}
	
	@Override
	public Object request() {
		FriendApi api = new FriendApi(activity.application);
		int result = api.acceptFriend(friendId, false);
		if (0 == result) {
			// The session key is the session_maiyou integer resource followed by "&0", so a
			// resource value of 12 gives "12&0"; its waiting-to-read count is cleared only after a
			// successful accept.
			String session = activity.application.getResources().getInteger(R.integer.session_maiyou) + "&0";
			YuxinListHelper.clearSessionWaitRead(activity.application, session);
		}
		return Integer.valueOf(result);
	}

	@Override
	public void onResult(int code, Object object) {
		// A non-zero code, or a return code other than 0, 30 or 33, falls through to the generic
		// failure toast.
		if (0 == code) {
			int retCode = ((Integer) object).intValue();
			if (0 == retCode) {
				activity.toastNow("已同意请求");
				return;
			} else if (30 == retCode) {
				activity.toastNow("对方已是你的好友了");
				return;
			} else if (33 == retCode) {
				activity.toastNow("好友人数已达到上限，无法再添加好友");
				return;
			}
		}
		activity.toastNow("发送请求失败");
	}
}
