/*
 * Shows the phone settings screen and asks for the account's phone data as soon as it is created,
 * with PhoneListCallback handling the reply. Tapping the change row opens a PhoneChangeDialog
 * built with the current phoneNumber.
 */
package com.cytanix.app.setup.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class SetupPhoneActivity extends BaseActivity2{
	
	/**
	 * Package-visible and not assigned in this class; it is read only when the dialog is first
	 * created.
	 */
	String phoneNumber;
	
	private PhoneChangeDialog changePhoneDialog;
	
	private void initView() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.setup_phone_setting);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.setup_phone_change_tv).setOnClickListener(this);
		loadPhone();
	}
	
	private void loadPhone() {
		// Passes no map because this request has no parameters.
		submit(0, 131095, null, new PhoneListCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.setup_phone_change_tv:
			// The dialog is built once with phoneNumber as it is at the first tap. Later changes
			// to the field do not reach the existing dialog.
			if (null == changePhoneDialog) {
				changePhoneDialog = new PhoneChangeDialog(this, phoneNumber);
			} 
			// Checking isShowing avoids calling show on a dialog that is already visible.
			if (!changePhoneDialog.isShowing()) {
				changePhoneDialog.show();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_phone);
		initView();
	}
}
