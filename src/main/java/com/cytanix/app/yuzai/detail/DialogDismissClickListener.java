/*
 * Closes the dialog it was built with when clicked. It then calls SettingsStore.saveLastTime with
 * the fragment's application, 155 and 1, and sets the application session id to 1.
 */
package com.cytanix.app.yuzai.detail;

import android.app.Dialog;
import android.view.View;

import com.cytanix.app.CytanixApplication;
import com.cytanix.util.data.SettingsStore;

final class DialogDismissClickListener implements View.OnClickListener {

	final YuzaiDetailFragment fragment;
	
	final Dialog dialog;
	
	DialogDismissClickListener(YuzaiDetailFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		SettingsStore.saveLastTime(fragment.activity.application, 155, 1);
		CytanixApplication.setSessionId(1);
	}

}
