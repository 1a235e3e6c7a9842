package com.cytanix.app.login;

import android.widget.TextView;

import com.cytanix.app.R;

/**
 * Shows the seconds left on the get-code button once a second; at the end the button is restored.
 */
final class CountdownTask2 implements Runnable {

	final RegisterActivity activity;

	CountdownTask2(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.countdownSeconds > 0) {
			TextView getCode = (TextView) activity.findViewById(R.id.register_getCode_tv);
			getCode.setText(String.valueOf(activity.countdownSeconds));
			activity.countdownSeconds--;
			activity.handler.postDelayed(this, 1000);
		} else {
			activity.countdownSeconds = -1;
			activity.resetCodeButton();
		}
	}
}
