package com.cytanix.app.yuxin;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

/**
 * 单聊里的拜师(type 2)或收徒(type 0)申请: 把申请和附言发给对方, 结果用提示显示。
 */
final class ActionNetTask implements NetCallback {

	final PersonChatActivity activity;
	final int type;
	final long code;
	final String content;

	ActionNetTask(PersonChatActivity activity, int type, long code, String content) {
		this.activity = activity;
		this.type = type;
		this.code = code;
		this.content = content;
	}

	@Override
	public Object request() {
		return new RoomSyncer(activity.application).sendRoomCommand(type, code, 0, 0, content, 0L,
				new ArrayList<Long>());
	}

	@Override
	public void onResult(int what, Object result) {
		if (what == 0 && result instanceof Integer) {
			int state = (Integer) result;
			if (state == 0) {
				activity.toastNow("申请提交成功");
				return;
			} else if (state == 30) {
				activity.toastNow(type == 0 ? "抱歉，对方已有师父了" : "很遗憾您已有师父，无法报名拜师");
				return;
			} else if (state == 32) {
				activity.toastNow("您的账户鱼数不足，无法收徒哦~");
				return;
			}
		}
		activity.toastNow("申请失败");
	}
}
