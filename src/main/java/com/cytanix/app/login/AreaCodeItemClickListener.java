/*
 * Copies the dialing code at the clicked position into the login screen's area text, then closes
 * the picker.
 */
package com.cytanix.app.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * OnItemClickListener（地区代码的选择监听器） <br/>
 */
final class AreaCodeItemClickListener implements OnItemClickListener {
	final LoginActivity activity;
	final AreaCodeDialog areaDialog;

	AreaCodeItemClickListener(LoginActivity activity, AreaCodeDialog areaDialog) {
		this.activity = activity;
		this.areaDialog = areaDialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the dialog's codes array directly. Example: position 0 gives "+86".
		this.activity.areaTv.setText(this.areaDialog.getCode(position));
		this.areaDialog.dismiss();
	}
};
