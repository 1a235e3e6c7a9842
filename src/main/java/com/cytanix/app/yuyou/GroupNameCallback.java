/*
 * Sends the edited text for room code through RoomSyncer.setRoomNickname and reports the status.
 * Success returns the text under "info" and finishes, status 63 shows the special-symbol toast,
 * and anything else shows a failure toast.
 */
package com.cytanix.app.yuyou;

import android.content.Intent;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 设置群名称的接管
 */
final class GroupNameCallback implements NetCallback
{
	final EditClearActivity activity;
	final long code;
	
	GroupNameCallback(EditClearActivity activity, long code){
		this.activity = activity;
		this.code = code;
	}
	
	@Override
	public Object request() {
		RoomSyncer roomSyncer = new RoomSyncer(activity.application);
		return roomSyncer.setRoomNickname(code, activity.text);
	}

	@Override
	public void onResult(int result, Object object) {
		// Cleared first so each outcome releases the editor.
		activity.busy = false;
		//返回为0代表正常执行,然后在判断返回值的情况
		if(result == 0){
			int statusCode = (Integer) object;
			if(statusCode == 0){
				activity.toastNow("设置群名称成功");
				Intent intent = new Intent();
				intent.putExtra("info", activity.text);
				activity.setResult(0, intent);
				activity.finish();
				return;
			}else if(statusCode == 63){
				activity.toastNow("群名称中不能含有特殊符号");
				return;
			}
		}
		//返回不为0,设置失败
		activity.toastNow("设置群名称失败");
	}
	
}
