/*
 * Sets or clears a friend's top flag on the server, mirrors it into the local friend record and
 * roomData, then updates the top tag in the fragment. request runs the server call and the
 * provider update on the network worker, and onResult only touches the UI.
 */
package com.cytanix.app.yutang;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.game.RoomData;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 置顶任务
 * 
 */
final class TopToggleTask implements NetCallback {

	final YutangItemFragment	fragment;
	final int					mode;

	TopToggleTask(YutangItemFragment yutangItemFragment, int i) {
		this.fragment = yutangItemFragment;
		this.mode = i;
	}

	@Override
	public final Object request() {
		// top stays 2 unless the stored bit reads 0, and it ends up in roomData.state, where 2
		// means topped.
		int top = 2;
		FriendApi sender = new FriendApi(fragment.activity.application);
		int result = sender.setFriendActionValue(fragment.roomData.tail, 4, (byte) mode);
		// Local changes happen only when the server returns 0, so a failed call leaves the record
		// and roomData untouched.
		if (result == 0) {
			int iCtrl = FriendDataHelper.getRecordControl(fragment.activity, fragment.roomData.tail);
			iCtrl = MessageRecord.withBit14(iCtrl, mode);
			RoomData room = fragment.roomData;
			Context context = fragment.activity;
			long code = fragment.roomData.tail;
			int now = (int) (System.currentTimeMillis() / 1000L);
			ContentResolver contentResolver = context.getContentResolver();
			Uri uri = Friends.RecordFriend.CONTENT_URI;
			String where = "lCode=" + code;
			ContentValues values = new ContentValues();
			values.put("iCtrl", Integer.valueOf(iCtrl));
			// The branch follows the bit as read back after withBit14, not mode itself. A set bit
			// gives iTempTop 2 with the current time in seconds, and a clear bit zeroes both.
			if (MessageRecord.bit14(iCtrl) == 1) {
				values.put("iTempTop", Integer.valueOf(2));
				values.put("iTopTime", Integer.valueOf(now));
			} else {
				values.put("iTempTop", Integer.valueOf(0));
				values.put("iTopTime", Integer.valueOf(0));
				top = 0;
			}
			contentResolver.update(uri, values, where, null);
			room.state = top;
		}
		return result;
	}

	@Override
	public final void onResult(int errorCode, Object result) {
		// The UI is touched only on a transport success with a non-null result while the fragment
		// is still attached.
		if (errorCode == 0 && result != null && !fragment.isDetached()) {
			if (((Integer) result).intValue() == 0) {
				if (mode == 0) {
					// 取消置顶
					fragment.toast("取消置顶成功");
					fragment.tagImage.setVisibility(View.GONE);
				} else {
					// 置顶
					fragment.toast("置顶成功");
					fragment.tagImage.setVisibility(View.VISIBLE);
				}
				fragment.mainActivity.requestRefresh();
			} else {
				if (mode == 0) {
					// 取消置顶
					fragment.toast("取消置顶失败");
				} else {
					// 置顶
					fragment.toast("置顶失败");
				}
			}
		}
	}
}
