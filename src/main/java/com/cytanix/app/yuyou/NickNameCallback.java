/*
 * Updates the account's display name. request() puts the edited text into a new AccountInfo and
 * sends it with AccountService.updateProfile. onResult() maps the status to a toast and returns
 * the name to the caller on success.
 */
package com.cytanix.app.yuyou;

import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.AccountService;
import com.cytanix.util.struct.account.AccountInfo;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 昵称的接管回调
 */
final class NickNameCallback implements NetCallback
{
	final EditClearActivity activity;
	
	NickNameCallback(EditClearActivity activity){
		this.activity = activity;
	}
	
	@Override
	public Object request() {
		// Only the name of a fresh AccountInfo is filled in; the remaining arguments are fixed.
		AccountService accountService = new AccountService((CytanixApplication)activity.application);
		AccountInfo setting = new AccountInfo();
		setting.name = activity.text;
		return accountService.updateProfile(1, setting, null, null);
	}

	@Override
	public void onResult(int result, Object object) {
		// Cleared before any branch so every result frees the editor.
		activity.busy = false;
		//返回为0代表正常执行,然后在判断返回值的情况
		if(result == 0){
			int statusCode = (Integer) object;
			if(statusCode == 0){
				activity.toastNow("设置昵称成功");
				Intent intent = new Intent();
				intent.putExtra("info", activity.text);
				// Result code 0 with the name under "info" lets the caller show the new value.
				activity.setResult(0, intent);
				activity.finish();
				return;
			}else if(statusCode == 63){
				activity.toastNow("昵称中不能含有特殊符号");
				return;
			}
		}
		//返回不为0,设置失败
		activity.toastNow("设置昵称失败");
	}
	
}
