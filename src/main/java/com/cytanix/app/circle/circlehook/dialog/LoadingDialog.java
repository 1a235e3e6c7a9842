package com.cytanix.app.circle.circlehook.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/** A small waiting dialog showing a progress in percent. */
public class LoadingDialog extends Dialog {

	private final TextView progressView;

	public LoadingDialog(Context context) {
		super(context);
		progressView = new TextView(context);
		setContentView(progressView);
	}

	public void setProgress(int progress) {
		progressView.setText(progress + "%");
	}
}
