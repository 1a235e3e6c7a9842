package com.cytanix.app.wallet.safemanager;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** The two new passwords differed: both are typed again from the first. */
class RetryPwdListener implements View.OnClickListener {

	private final WalletSetPwdActivity activity;
	private final ConfirmDialog dialog;

	RetryPwdListener(WalletSetPwdActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		restart(activity);
	}

	/** Back to the first new password. */
	static void restart(WalletSetPwdActivity activity) {
		activity.isFirstInput = true;
		activity.noticeTv.setText(R.string.wallet_safe_setpwd_hint_in);
		activity.findViewById(R.id.next_btn).setVisibility(View.GONE);
		clearDigits(activity);
	}

	/** The digits typed so far are dropped. */
	static void clearDigits(WalletSetPwdActivity activity) {
		activity.digitCount = 0;
		for (int i = 0; i < activity.pwdViews.size(); i++) {
			activity.pwdViews.get(i).setText("");
		}
	}

	static String join(String[] digits) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < digits.length; i++) {
			builder.append(digits[i]);
		}
		return builder.toString();
	}
}
