/*
 * Shows the weight of fish thrown in grams and closes itself after 2000 ms through ExitTask. If
 * requestFinish was called before then, closing also finishes the activity with result 400.
 */
package com.cytanix.app.fishmap.dialog;

import android.app.Dialog;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

import java.util.Timer;

public final class SuccessDialog extends Dialog {
	/**
	 * Read by ExitTask on the timer thread after the delay.
	 */
	boolean finishOnDismiss = false;
	private TextView successText;
	CytanixActivity activity;
	private int fishWeight;

	public SuccessDialog(CytanixActivity activity, int fishWeight) {
		super(activity, R.style.BaseDialogStyle);

		this.activity = activity;
		this.fishWeight = fishWeight;

		setContentView(R.layout.fishmap_success_dialog);

		this.successText = ((TextView) findViewById(R.id.tv_success));
		this.successText.setText("成功投鱼" + this.fishWeight + "g");

		new Timer().schedule(new ExitTask(this), 2000L);
	}

	/**
	 * Sets the flag whatever follow is; it must be called within the 2000 ms delay to take effect.
	 */
	public final void requestFinish(boolean follow) {
		this.finishOnDismiss = true;
	}
}
