/*
 * Checks the group's status on the server and, depending on the integer code returned, completes a
 * chat-history clear locally, closes the screen, or reports failure. The uri and count are fixed
 * at construction, so the success toast shows the stored count rather than a new one.
 */
package com.cytanix.app.yuqun;

import android.net.Uri;

import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 清空聊天记录任务
 * */
final class ClearChatTask implements NetCallback {

	final YuqunBaseActivity activity;
	final Uri uri;
	final int count;

	ClearChatTask(YuqunBaseActivity activity, Uri uri, int count) {
		this.activity = activity;
		this.uri = uri;
		this.count = count;
	}

	@Override
	public final Object request() {
		return new RoomSyncer(activity.application).fetchRoomStatus(activity.groupCode);
	}

	@Override
	public final void onResult(int type, Object result) {
		if (type == 0) {
			int intResult = (Integer) result;
			// Codes 0 and 51 both count as success and run the same cleanup as the local branch of
			// ClearChatConfirmListener.
			if (intResult == 0 || intResult == 51) {

				YuxinListHelper.deleteYuxinBySessionOwner(activity.application, (short) activity.session, activity.groupCode);

				QuanGroupDao.deleteGroupChats(activity.application, uri, activity.groupCode);

				activity.toastNow("清空聊天记录成功，共清除" + count + "条记录");

				activity.isClear = true;
			} else if (intResult == 2085) {
				activity.toastNow("该群已解散");
				activity.finish();
			} else if (intResult == 2083) {
				activity.toastNow("你已不在此群里");
				activity.finish();
			} else {
				activity.toastNow("清空聊天记录失败，请稍候再试");
			}
		} else {
			activity.toastNow("清空聊天记录失败，请稍候再试");
		}
	}

}
