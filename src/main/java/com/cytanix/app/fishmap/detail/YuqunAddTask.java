/*
 * Sends a group join application through RoomSyncer.applyRoom, or an approval when isAgreeType is
 * set, and updates the activity from the returned code. Codes 0 and 30 both disable submitButton,
 * and for approvals they also mark messages from the sender in the categoryName extra as read.
 * Every other outcome shows the send-failure toast.
 */
package com.cytanix.app.fishmap.detail;

import com.cytanix.app.R;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 加群任务
 */
final class YuqunAddTask implements NetCallback {

	final FishMapYuqunAddActivity activity;
	final String content;
	
	YuqunAddTask(FishMapYuqunAddActivity context, String answer) {
		activity = context;
		
		content = answer;
    }

	@Override
	public final Object request() {
		String country = FriendDataHelper.getInfoName(activity.application);
		// verify is 2 for an approval and 1 for an ordinary application.
		int verify = activity.isAgreeType ? 2 : 1;
		return new RoomSyncer(activity.application).applyRoom(activity.account, country, verify, content);
	}
	
	@Override
	public final void onResult(int what, Object result) {
		
		// joining is cleared before any result check, so it resets on success and on failure
		// alike.
		activity.joining = false;
		
		if (what == 0) {
			int value = (Integer) result;
			if (value == 0) {
				if (activity.isAgreeType) {
					activity.toastNow("已同意请求");
					// fishId falls back to 0 when the intent has no categoryName extra.
					long fishId = activity.getIntent().getLongExtra("categoryName", 0);
					ChatMessageDao.markFriendReadBySender(activity.application, fishId, 16, 1);
				} else {
					activity.toastNow("加群申请提交成功");
				}
				activity.submitButton.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
				// Removing the listener stops later taps from submitting again.
				activity.submitButton.setOnClickListener(null);
				return;
			} else if (value == 30) {
				activity.toastNow("已是该群成员");
				if (activity.isAgreeType) {
					long fishId = activity.getIntent().getLongExtra("categoryName", 0);
					ChatMessageDao.markFriendReadBySender(activity.application, fishId, 16, 1);
				}
				activity.submitButton.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
				activity.submitButton.setOnClickListener(null);
				return;
			}
		}
		
		activity.toastNow("发送失败");
	}
}
