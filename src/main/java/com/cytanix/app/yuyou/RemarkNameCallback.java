/*
 * Sets the remark name of friend code through FriendApi.setFriendNote. Success returns the text
 * under "info" with result 0 and finishes, status 63 shows the special-symbol toast, and other
 * results show a failure toast.
 */
package com.cytanix.app.yuyou;

import android.content.Intent;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 设置备注名的接管
 */
final class RemarkNameCallback implements NetCallback
{
	final EditClearActivity activity;
	final long code;
	
	RemarkNameCallback(EditClearActivity activity, long code){
		this.activity = activity;
		this.code = code;
	}
	
	@Override
	public Object request() {
		FriendApi friendApi = new FriendApi(activity.application);
		return friendApi.setFriendNote(code, activity.text);
	}

	@Override
	public void onResult(int result, Object object) {
		// Reset first so each branch releases the editor.
		activity.busy = false;
		//返回为0代表正常执行,然后在判断返回值的情况
		if(result == 0){
			int statusCode = (Integer) object;
			if(statusCode == 0){
				activity.toastNow("设置备注名成功 ");
				Intent intent = new Intent();
				intent.putExtra("info", activity.text);
				activity.setResult(0, intent);
				activity.finish();
				return;
			}else if(statusCode == 63){
				activity.toastNow("备注名中不能含有特殊符号");
				return;
			}
		}
		//返回不为0,设置失败
		activity.toastNow("设置备注名失败");
	}
	
}
