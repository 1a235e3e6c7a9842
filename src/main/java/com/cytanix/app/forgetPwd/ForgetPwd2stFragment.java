/*
 * Second step of a password reset. It reads phone, area code and SMS code from the activity intent
 * filled by the first step, checks the new password locally, and calls resetPassword. onClick
 * applies its rules in a fixed order and shows only the first one that fails. Only a password that
 * passes every rule starts operation 0. On status 0, a prompt dialog reports success, with
 * ForgetPwdFinishListener as its confirm action.
 */
package com.cytanix.app.forgetPwd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.BaseFragment;
import com.cytanix.util.widget.utils.PromptDialog;

public class ForgetPwd2stFragment extends BaseFragment {

	protected ForgetPwdCallback host;
	
	String phone;
	/**
	 * Overwritten in onCreateView by the intent extra, which getStringExtra returns as null if
	 * step one never set it.
	 */
	String addressNum = "+86";
	private String inviteCode;
	
	private EditText passwordEdit, confirmEdit;
	private ImageView errorIcon;
	private TextView errorView;

	/** Stores the phone number used for the next login. */
	void saveLastLoginPhone(String phoneNumber) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
		// isfirst is cleared together with the phone, and commit writes both values synchronously
		// before returning.
		editor.putBoolean("isfirst", false);
		editor.putString("lastLoginPhoneNumber", phoneNumber);
		editor.commit();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (ForgetPwdCallback) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_register_ok:
				// Both fields are trimmed, so leading and trailing spaces never reach the checks
				// below or the request.
				String password = passwordEdit.getText().toString().trim();
				String passwordAgain = confirmEdit.getText().toString().trim();
				if (password.equals("")) {
					showError(errorView, errorIcon, R.string.reg_password_not_null);
				} else if (password.length() < 6 || password.length() > 16) {
					showError(errorView, errorIcon, R.string.shezhi_changepwd_pwd_length_error);
				} else if (password.indexOf(" ") != -1) {
					showError(errorView, errorIcon, R.string.reg_pwd_contains_empty_character);
				} else if (password.matches("[0-9]+")) {
					showError(errorView, errorIcon, R.string.reg_pwd_is_all_num);
				} else if (!password.equals(passwordAgain)) {
					showError(errorView, errorIcon, R.string.reg_password_not_match);
				} else {
					errorIcon.setVisibility(View.GONE);
					startNetaOperation(1, 0);
				}
				break;

			case R.id.app_register_back:
				host.onFinish();
				break;
				
			default:
				// Other views fall back to BaseFragment's click handling.
				super.onClick(v);
				break;
		}
	}
	
	@Override
	protected Object netaOperation(Object param) {
		Object result = null;
		if (param instanceof Integer) {
			AccountService yu = new AccountService(activity.application);
			switch ((Integer) param) {
			case 0:
				// Sends area code plus phone, joined as in step one, along with the SMS code
				// carried over from step one and the trimmed new password.
				result = yu.resetPassword(addressNum+phone, inviteCode, passwordEdit.getText().toString().trim());
				break;
			}
		}
		return result;
	}
	
	@Override
	protected void netaOperationRet(int r, Object param, Object result) {
		if (r == 0) {
			if (param instanceof Integer) {
				switch ((Integer) param) {
				case 0:
					switch ((Integer) result) {
					case 0:
						final PromptDialog dialog = new PromptDialog(activity, 0);
						dialog.setScaledContentText("修改密码成功");
						dialog.setConfirmListener(new ForgetPwdFinishListener(this, dialog));
						break;

					default:
						StatusMessages.getStatusText(activity, (Integer) result, 0);
						break;
					}
					break;
					
				}
			}
			// The base handling runs only when r is 0, and only after this fragment's own
			// handling.
			super.netaOperationRet(r, param, result);
		}
	}
	
	/**
	 * onClick hides the icon again when validation passes.
	 */
	private void showError(TextView errorView, ImageView errorIcon, int res) {
		errorView.setText(getResources().getString(res));
		errorIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.app_back_psw_activity, container, false);

		// Step one wrote these extras into the activity intent before showing this fragment, so
		// they are read when the view is created.
		Intent i = activity.getIntent();
		phone = i.getStringExtra("phone");
		addressNum = i.getStringExtra("addressNum");
		inviteCode = i.getStringExtra("inviteCode");
		
		layout.findViewById(R.id.app_register_back).setOnClickListener(this);
		layout.findViewById(R.id.app_register_ok).setOnClickListener(this);
		passwordEdit = (EditText) layout.findViewById(R.id.register_passwd_et);
		confirmEdit = (EditText) layout.findViewById(R.id.register_input_again_et);
		errorIcon = (ImageView) layout.findViewById(R.id.iv_error);
		errorView = (TextView) layout.findViewById(R.id.forgetpwd_tv_error);
		// Each field gets its own watcher, and both share errorView.
		passwordEdit.addTextChangedListener(new PwdAdviceWatcher(this, errorView));
		confirmEdit.addTextChangedListener(new PwdAdviceWatcher(this, errorView));
		return layout;
	}
}
