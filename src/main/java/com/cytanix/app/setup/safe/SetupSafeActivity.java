/*
 * Account safety menu with two rows, password and phone. The password row first checks whether the
 * user is a visitor: a visitor gets a ConfirmDialog with a register button wired to
 * SafeDialogListener, and anyone else goes to SetupPasswordActivity. The phone row opens
 * SetupPhoneActivity.
 */
package com.cytanix.app.setup.safe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.setup.security.SetupPasswordActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

public class SetupSafeActivity extends BaseActivity2 {
	
	private void initView() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.setup_safe_setting);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.setup_account_security_llyt).setOnClickListener(this);
		findViewById(R.id.setup_phone_llyt).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.setup_account_security_llyt:
			// Visitors must register before they can change the password
			if (mApplication.isVistor()) {
				// A new dialog is built on each tap, and the listener gets a reference to it so it
				// can act on that same dialog.
				final ConfirmDialog confirmDialog = new ConfirmDialog(this, 1);
				confirmDialog.setMessage("注册成为正式用户后就能修改密码啦！");
				confirmDialog.setConfirmText("注册");
				confirmDialog.setOnConfirmListener(new SafeDialogListener(this, confirmDialog));
			} else {
				Intent intent = new Intent(this, SetupPasswordActivity.class);
				// With CLEAR_TOP, if SetupPasswordActivity is already in the task, the activities
				// above it are closed and that instance is reused instead of a second copy being
				// stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		case R.id.setup_phone_llyt:
			startActivity(new Intent(this, SetupPhoneActivity.class));
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_safe);
		initView();
	}

}
