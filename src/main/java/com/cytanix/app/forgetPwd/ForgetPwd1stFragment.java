/*
 * First step of a password reset: the user enters a phone number, requests an SMS code and submits
 * it. Clicks go through onClick to startNetaOperation, using operation 0 to send the code and
 * operation 1 to check it with changePhone. netaOperation makes the AccountService call, and
 * netaOperationRet handles the returned status. A successful send starts the 60-second countdown
 * and registers an SMS observer. A successful check puts phone, area code and code into the
 * activity's intent, and the host then shows ForgetPwd2stFragment.
 */
package com.cytanix.app.forgetPwd;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.login.AreaCodeDialog;
import com.cytanix.app.message.AccountService;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.BaseFragment;

import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPwd1stFragment extends BaseFragment {

	/**
	 * Set in onAttach by casting the activity, so an activity that does not implement
	 * ForgetPwdCallback throws ClassCastException there.
	 */
	protected ForgetPwdCallback host;
	
    private EditText phoneEdit;
	EditText codeEdit;
	/**
	 * The area code is joined to the phone number with no separator. It stays +86 until another is
	 * picked in AreaCodeDialog.
	 */
	String addressNum = "+86";
	TextView addressView, getCodeView;

	String countdownFormat;
	/**
	 * -1 means no countdown is running; only then does the get-code button send a new request.
	 */
	int countdown = -1;
	Handler handler;
	private String verifyCode;
	/**
	 * The same URI is used to register the observer and for readSmsCode's query.
	 */
	Uri smsUri = Uri.parse("content://sms/");
	private ContentObserver smsObserver;
	
	/**
	 * A single shared instance, so CountdownTask can repost or remove this exact Runnable through
	 * handler.
	 */
	Runnable countdownTask = new CountdownTask(this);

	/** Fills the code field from a password-reset SMS received in the last two minutes. */
	void readSmsCode() {
		ContentResolver resolver = activity.getContentResolver();
		String[] projection = {"body", "service_center"};
		String selection = " body like '%【示例公司】您在示例公司找回密码的验证码是%'  AND date >  "
				+ (System.currentTimeMillis() - 120000L);
		// Sorted newest first, so only the latest matching message is read.
		Cursor cursor = resolver.query(smsUri, projection, selection, null, "date desc");
		if (cursor != null && cursor.moveToNext()) {
			String body = cursor.getString(cursor.getColumnIndex("body"));
			String message = "body:" + body + ", service:" + cursor.getString(cursor.getColumnIndex("service_center"));
			// Takes the first run of 4 to 6 digits; in "code 123456, valid" that is 123456.
			Matcher matcher = Pattern.compile("[0-9]{4,6}").matcher(body);
			if (matcher.find()) {
				String code = matcher.group();
				// Replaces whatever was typed with the extracted code.
				codeEdit.setText("");
				codeEdit.append(code);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (ForgetPwdCallback) activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The observer exists only after a successful send. Unregistering it here ties its
		// lifetime to the fragment's.
		if (smsObserver != null) {
			activity.getContentResolver().unregisterContentObserver(smsObserver);
			smsObserver = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_register_ok:
				// Spaces are removed before the 11-character check, so "138 0000 0000" passes.
				String inputphone = phoneEdit.getText().toString().trim().replaceAll(" ", "");
				if (inputphone.length() != 11) {
					toast(getResources().getString(R.string.reg_phone_format_iserror));
					
				} else if (codeEdit.getText().toString().length() == 0) {
					toast("未填写验证码");
					
				} else {
					// The submit button issues operation 1, the code check.
					startNetaOperation(1, 1, false);
				}
				break;
			
			case R.id.register_addr_tv:
				hideSoftInput();
				AreaCodeDialog selectDialog = new AreaCodeDialog(activity);
				selectDialog.setItemClickListener(new AddressItemClickListener(this, selectDialog));
				break;
				
			case R.id.register_getCode_tv:
				String phoneForCode = phoneEdit.getText().toString().replace(" ", "").trim();
				if (phoneForCode.length() != 11) {
					toast(getResources().getString(R.string.reg_phone_format_iserror));
				} else if (countdown == -1) {
					startNetaOperation(1, 0, false);
				}
				break;
				
			case R.id.app_register_back:
				host.onFinish();
				break;
				
			default:
				break;
		}
	}

	@Override
	protected Object netaOperation(Object param) {
		String phone = phoneEdit.getText().toString().replace(" ", "").trim();
		Object result = null;
		if (param instanceof Integer) {
			AccountService yu = new AccountService(activity.application);
			switch ((Integer) param) {
			case 0:
				// addressNum and phone are joined directly: +86 and 13800000000 give
				// +8613800000000.
				result = yu.sendVerifyCode(addressNum+phone, 0);
				break;
			case 1:
				result = yu.changePhone(addressNum + phoneEdit.getText().toString().trim()
						.replaceAll(" ", ""), codeEdit.getText().toString().trim(), 2);
				break;
			}
		}
		// Null when param is not an Integer, or is neither 0 nor 1.
		return result;
	}

	@Override
	protected void netaOperationRet(int r, Object param, Object result) {
		// A nonzero r leaves the screen unchanged and shows no message. The inner switches unbox
		// result, so it must be a non-null Integer whenever r is 0.
		if (r == 0 && param instanceof Integer) {
			switch ((Integer) param) {
			case 0:
				switch ((Integer) result) {
				case 0:
				// Status 257 is handled exactly like 0, as a successful send.
				case 257:
					// Posting the task right away shows 60 first, then one lower value each
					// second, down to 0.
					countdown = 60;
					Random random = new SecureRandom();
					int codeNumber = 1;
					for (int i = 5; i >= 1; i--) {
						codeNumber = codeNumber * 10;
					}
					// codeNumber is 100000 after the loop, so this lies in 100000..909999; e.g. digit
					// 3 and 42 give 300042.
					codeNumber = codeNumber * (random.nextInt(9) + 1) + random.nextInt(10000);
					verifyCode = String.valueOf(codeNumber);
					handler.post(countdownTask);
					// Registered once per fragment and reused by later sends. Passing true also
					// reports changes to rows under the SMS URI.
					if (smsObserver == null) {
						smsObserver = new SmsObserver(this, new Handler());
						activity.getContentResolver().registerContentObserver(smsUri, true, smsObserver);
					}
					toast("已发验证码到该手机，请查收");
					break;
					
				case 31:
					toast("此帐号不存在");
					break;
					
				default:
					StatusMessages.getStatusText(activity, (Integer) result, 0);
					break;
				}
				break;
				
			case 1:
				switch ((Integer) result) {
				case 0:
					// The activity's own intent hands data to the second fragment, which reads
					// these three extras in onCreateView. The SMS code travels under the key
					// inviteCode.
					Intent i = activity.getIntent();
					String inviteCode = codeEdit.getText().toString().trim();
					i.putExtra("phone", phoneEdit.getText().toString().trim().replaceAll(" ", ""));
					i.putExtra("addressNum", addressNum);
					i.putExtra("inviteCode", inviteCode);
					host.showFragment(new ForgetPwd2stFragment());
					break;
					
				case 6:
					toast(getResources().getString(R.string.reg_code_error));
					break;
					
				default:
					StatusMessages.getStatusText(activity, (Integer) result, 0);
					break;
				}
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.app_back_psw1_fragment, container, false);
		
		layout.findViewById(R.id.app_register_back).setOnClickListener(this);
		layout.findViewById(R.id.app_register_ok).setOnClickListener(this);
		addressView = (TextView) layout.findViewById(R.id.register_addr_tv);
		addressView.setOnClickListener(this);
		phoneEdit = (EditText) layout.findViewById(R.id.register_phone_et);
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this, phoneEdit));
		codeEdit = (EditText) layout.findViewById(R.id.register_checkcode_et);
		getCodeView = (TextView) layout.findViewById(R.id.register_getCode_tv);
		getCodeView.setOnClickListener(this);
		
		// countdownFormat and handler are created here, so CountdownTask and the code send work
		// only once the view exists.
		countdownFormat = getString(R.string.reg_second);
		handler = new Handler();
		return layout;
	}
}
