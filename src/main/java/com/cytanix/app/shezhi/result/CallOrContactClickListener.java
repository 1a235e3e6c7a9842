/*
 * Dialog button handler on the card screen. Action 1 places a call to the trimmed number in the
 * phone view, action 0 hands off to the activity's contacts flow, and the dialog is then
 * dismissed.
 */
package com.cytanix.app.shezhi.result;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallOrContactClickListener implements View.OnClickListener {
	
	final YujingCardActivity activity;
	final int action;
	final TimeCodec dialog;

	CallOrContactClickListener(YujingCardActivity activity, int action, TimeCodec dialog) {
		this.activity = activity;
		this.action = action;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (action == 1) {
			Intent intent = new Intent();
			// ACTION_CALL dials straight away instead of opening the dialer.
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + activity.tv_phone.getText().toString().trim()));
            activity.startActivity(intent);
		} else if (action == 0) {
			activity.toContacts();
		}
		dialog.dismiss();
	}
}
