/*
 * Opens the card's web address in a browser through ACTION_VIEW.
 */
package com.cytanix.app.shezhi.result;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUrlClickListener implements View.OnClickListener {
	
	final YujingCardActivity activity;
	
	OpenUrlClickListener(YujingCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Uri uri;
		try {
			if (activity.netStr.indexOf("http://") >= 0 || activity.netStr.indexOf("https://") >= 0) {
				uri = Uri.parse(activity.netStr);
			} else {
				uri = Uri.parse("http://" + activity.netStr);
			}
			// Any failure here, such as no app able to handle the intent, is caught and ignored.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}
	
}
