/*
 * Sets a new password at the end of password recovery. checkPassword applies the password rules in
 * order and shows the first failure as a toast. Only a passing password reaches submitReset, which
 * sends the code and phone number from the launching intent's "checkCode" and "phoneNum" extras
 * together with the new password. sendCloseBroadcast sends the action that LoginForgetPwdActivity
 * listens for.
 */
package com.cytanix.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

public class LoginResetPwdActivity extends LoginBaseActivity {

	
	private EditText newPwdEdit;

	private EditText confirmPwdEdit;

	private TextView telText;

	Button completeButton;
	
	private Intent intent;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resetpwd_complete_btn:
			// Blank or whitespace-only input does nothing here, so no toast appears for it.
			if (newPwdEdit != null && newPwdEdit.getText() != null && newPwdEdit.getText().toString().trim().length() > 0) {
				checkPassword();
			}
			break;
		case R.id.app_common_bar_left_iv:
			finish();
		break;
		case R.id.resetpwd_tel_tv:
			callHotline();
			break;
		}

	}

	private void initViews() {
		newPwdEdit = (EditText) findViewById(R.id.resetpwd_setPwd_et);
		confirmPwdEdit = (EditText) findViewById(R.id.resetpwd_checkPwd_et);

		completeButton = (Button) findViewById(R.id.resetpwd_complete_btn);
		completeButton.setOnClickListener(this);

		newPwdEdit.addTextChangedListener(new PasswordWatcher(this));

		telText = (TextView) findViewById(R.id.resetpwd_tel_tv);
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		TextView txvTitle = (TextView) findViewById(R.id.app_common_bar_title_tv);
		txvTitle.setText("设置密码");
		
		telText.setOnClickListener(this);

		String phoneNumber = mApplication.getEntityIssuer().servicePhone;
		telText.setText(Html.fromHtml("客服热线：<u>" + phoneNumber + "</u>"));
	}

	private void checkPassword() {
		String newPwd = newPwdEdit.getText().toString();
		String confirmPwd = confirmPwdEdit.getText().toString();
		// Rules run in order. For example, "abc" fails on length, "abc 12" passes length but fails
		// on the space, and "abc123" with confirmation "abc124" fails on the mismatch.
		if (newPwd == null || newPwd.equals("")) {
			toast("密码不能为空，请输入");
		} else if (newPwd.length() < 6 || newPwd.length() > 16) {
			toast("密码长度6~16之间，请重新输入");
		} else if (newPwd.indexOf(" ") != -1) {
			toast("密码中包含空格，请重新输入");
		} else if (!newPwd.equals(confirmPwd)) {
			toast("两次输入的密码不一致，请重新输入");
		} else {
				submitReset();
			}
	}
	
	private void submitReset() {
		CytanixMap inputMap = new CytanixMap();
		// Keys -31222 and 4 match those LoginForgetPwdActivity.verifyCode uses for the code and
		// the phone; key 125 holds the new password.
		inputMap.put(-31222, intent.getStringExtra("checkCode"));
		inputMap.put(4, intent.getStringExtra("phoneNum"));
		inputMap.put(125, newPwdEdit.getText().toString());
		submit(1, 65580, inputMap, new ResetPwdCallback(this));
	}
	
	final void sendCloseBroadcast() {
		sendBroadcast(new Intent("com.cytanix.app.login.action_forgetpwd_close"));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_resetpwd);

		initViews();
		// Assigned after initViews; submitReset reads it only on a later click, so the order does
		// not matter there.
		intent=this.getIntent();

	}
}
