package com.cytanix.app.setup;

import android.content.Intent;

import com.cytanix.app.login.AppstartActivity;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Asks before logging out; confirmed, the start screen opens in a new task with "logout" and the settings close. */
final class LogoutDialog extends ConfirmDialog {

	LogoutDialog(final SetupActivity activity) {
		super(activity, 1);
		setMessage("确定要退出当前帐号？");
		setOnConfirmListener(new OnConfirmClickListener() {
			@Override
			public void OnConfirm(int type) {
				Intent intent = new Intent(activity, AppstartActivity.class);
				intent.putExtra("logout", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				activity.startActivity(intent);
				activity.finish();
			}
		});
	}
}
