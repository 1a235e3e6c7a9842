/*
 * Starts login from the keyboard Enter key in a text field.
 */
package com.cytanix.app.login;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

/**
 * 此类为<键盘监听器>，解决在EditText里键盘按下ENTER键进行登录
 */
final class EnterKeyListener implements OnKeyListener {
	final LoginActivity activity;

	EnterKeyListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// 如果按下的是回车键值
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			// Both the down and up Enter events are consumed, but only the up event acts, so one
			// press logs in once.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				// The keyboard is hidden before login starts.
				this.activity.hideSoftInput();
				this.activity.doLogin();
			}
			return true;
		}
		// Other keys pass through to the field.
		return false;
	}
};
