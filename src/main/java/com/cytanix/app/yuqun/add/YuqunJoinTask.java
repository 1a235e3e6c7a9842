/*
 * Sends a request to join a group, or to approve one when the activity is in agreeMode, together
 * with the user's info name and a message. On status 0 or 30, the submit button gets a different
 * background and loses its click listener, so it cannot send again. In agreeMode,
 * ChatMessageDao.markFriendReadBySender is also called for the category from the intent.
 */
package com.cytanix.app.yuqun.add;

import com.cytanix.app.R;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.NetCallback;

/**入群*/

final class YuqunJoinTask implements NetCallback {

	private final YuqunAddActivity activity;
	
	private final String message;
	
	YuqunJoinTask(YuqunAddActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public final Object request() {
		String key = FriendDataHelper.getInfoName(activity.application);
		// Example: agreeMode true sends apply type 2, and false sends 1.
		int applyType = activity.agreeMode ? 2 : 1;
		return new RoomSyncer(activity.application).applyRoom(activity.groupCode, key, applyType, message);
	}

	@Override
	public final void onResult(int requestCode, Object result) {
		activity.toggleProgress(false);
		if (requestCode == 0) {
			int o = (Integer) result;
			if (o == 0) {
				if (activity.agreeMode) {
					activity.toastNow("已同意请求");
					// The code comes from the intent extra "categoryName" and defaults to 0 when
					// the extra is absent.
					long categoryCode = activity.getIntent().getLongExtra("categoryName", 0);
					ChatMessageDao.markFriendReadBySender(activity.application, categoryCode, 16, 1);
				} else {
					activity.toastNow("加群申请提交成功");
				}
				activity.submitButton.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
				activity.submitButton.setOnClickListener(null);
				return;
			} else if (o == 30) {
				activity.toastNow("已是该群成员");
				if (activity.agreeMode) {
					long categoryCode = activity.getIntent().getLongExtra("categoryName", 0);
					ChatMessageDao.markFriendReadBySender(activity.application, categoryCode, 16, 1);
				}
				activity.submitButton.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
				activity.submitButton.setOnClickListener(null);
				return;
			}
		}
		// Any other status, or a requestCode other than 0, only toasts a failure and leaves the
		// button's listener in place.
		activity.toastNow("发送失败");
	}

}
