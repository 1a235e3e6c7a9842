/*
 * Network callback that agrees to a room join. request builds a one-element list from groupCode
 * and that code's friend note, then submits it for roomCode through RoomSyncer. onResult clears
 * isRoomAskFlash on every outcome. On code 0 it marks groupCode's messages read and disables the
 * submit button. On code 30, reported as already a member, it marks them read and closes the
 * screen.
 */
package com.cytanix.app.yuyou;

import com.cytanix.app.R;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

/**
 * 加群回调
 */
final class JoinGroupCallback implements NetCallback {

	final YuyouDetailGeneralActivity activity;
	final long groupCode;
	final long roomCode;

	JoinGroupCallback(YuyouDetailGeneralActivity activity, long groupCode, long roomCode) {
		this.activity = activity;
		this.groupCode = groupCode;
		this.roomCode = roomCode;
	}

	@Override
	public Object request() {
		// The note is looked up when request runs, not when the callback is built.
		String control = FriendDataHelper.getFriendNote(activity.application, groupCode);
		ArrayList afData = new ArrayList<>();
		afData.add(StringHelper.buildKeyBytes(groupCode, control));
		return  new RoomSyncer(activity.application).uploadImagesFlagged(roomCode, afData, true);
	}

	@Override
	public void onResult(int tag, Object object) {
		activity.isRoomAskFlash = false;
		if(tag == 0) {
			int code = (Integer)object;
			if(code == 0) {
				activity.toastNow("已同意请求");
				// Messages are marked read only on success or already-member, so on failure the
				// messages from groupCode are left as they were.
				ChatMessageDao.markFriendReadBySender(activity.application, groupCode, 15, 1);
				activity.btn_submit.setText("添加成功");
				activity.btn_submit.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
				activity.btn_submit.setOnClickListener(null);
			} else if(code == 30) {
				activity.toastNow("你已是该群成员");
				ChatMessageDao.markFriendReadBySender(activity.application, groupCode, 15, 1);
				activity.finish();
			} else {
				// Any other code, and any non-zero tag below, leaves the button active so the user
				// can try again.
				activity.toastNow("发送失败");
			}
		} else {
			activity.toastNow("发送失败");
		}
	}

}
