/*
 * Dismisses a login-failure prompt. For result code 272 it first restores the clear icons: the
 * account clear icon if the account field has focus, otherwise the password clear icon.
 */
package com.cytanix.app.login;

import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.util.chat.params.NetLoginRet;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * OnClickListener(<登录失败的提示Dialog>的确定监听器)
 * 
 */
final class LoginFailureClickListener implements OnClickListener {
	final LoginActivity activity;
	final NetLoginRet ret;
	final PromptDialog dialog;

	LoginFailureClickListener(LoginActivity activity, NetLoginRet ret, PromptDialog dialog) {
		this.activity = activity;
		this.ret = ret;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Other result codes leave the icons as they are.
		if (this.ret.iRet == 272) {
			if (this.activity.accountEt.hasFocus()) {
				this.activity.clearAccountIv.setVisibility(View.VISIBLE);
				this.activity.clearPwdIv.setVisibility(View.INVISIBLE);
			} else {
				this.activity.clearAccountIv.setVisibility(View.INVISIBLE);
				this.activity.clearPwdIv.setVisibility(View.VISIBLE);
			}
		}
		this.dialog.dismiss();
	}
}
