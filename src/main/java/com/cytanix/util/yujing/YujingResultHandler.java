package com.cytanix.util.yujing;

import android.content.Intent;

import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.PromptDialog;
import com.google.zxing.Result;

/**
 * Acts on a scanned code: a web address opens in DownLoadActivity, any other text is shown in a
 * dialog. With closeHost the screen that scanned (the capture screen) closes once a page opens.
 */
public final class YujingResultHandler {

	private final BaseActivity activity;
	private final boolean closeHost;

	public YujingResultHandler(BaseActivity activity, boolean closeHost) {
		this.activity = activity;
		this.closeHost = closeHost;
	}

	public void handleResult(Result result) {
		String text = result.getText().trim();
		String lower = text.toLowerCase();
		if (lower.startsWith("http://") || lower.startsWith("https://")) {
			Intent intent = new Intent(activity, DownLoadActivity.class);
			intent.putExtra("url", text);
			activity.startActivity(intent);
			if (closeHost) {
				activity.finish();
			}
		} else {
			PromptDialog dialog = new PromptDialog(activity, 0);
			dialog.setScaledContentText(text);
			dialog.show();
		}
	}
}
