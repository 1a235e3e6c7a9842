/*
 * Password-recovery screen that verifies a phone number with an SMS code. requestCode validates
 * the number, sets countdown to 30, posts countdownTask and asks the server to send a code.
 * verifyCode then sends the number and the entered code for checking. registerSmsObserver watches
 * the SMS provider, and readSmsCode fills the code field from a recent matching message. The
 * screen listens for the close action that LoginResetPwdActivity broadcasts, and onDestroy removes
 * the countdown, the observer and that receiver.
 */
package com.cytanix.app.login;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginForgetPwdActivity extends LoginBaseActivity {
	
	private TextView areaText;
	private TextView phoneText;
	private EditText phoneEdit;
	TextView getCodeText;
	private TextView checkCodeText;
	private EditText checkCodeEdit;
	private LinearLayout checkCodeLayout;
	private TextView telText;
	Button nextButton;
	
	/**
	 * 1 selects e-mail input; any other value selects phone input.
	 */
	private int mode;
	private String areaCode = "+86";
	
	Handler handler;
	/**
	 * Starts at -1; requestCode sets it to 30 each time a send begins.
	 */
	int countdown = -1;
	/**
	 * True while a countdown runs; it blocks further code requests until resetCodeButton clears
	 * it.
	 */
	private boolean counting = false;
	
	private Uri smsUri = Uri.parse("content://sms/");
	private ContentObserver smsObserver;
	
	/**
	 * Registered in onCreate for the action that LoginResetPwdActivity.sendCloseBroadcast sends,
	 * and unregistered in onDestroy.
	 */
	private BroadcastReceiver closeReceiver = new SmsReceiver(this);
	
	Runnable countdownTask = new CountdownTask(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getpwd_getCode_tv:
			requestCode();
			break;
		case R.id.getpwd_next_btn:
			verifyCode();
			break;
		case R.id.getpwd_tel_tv:
			callHotline();
			break;
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_getpwd);

		// Set before initViews because applyInputMode, called from there, reads it.
		mode = 0;
		initViews();
		registerReceiver(closeReceiver, new IntentFilter(
				"com.cytanix.app.login.action_forgetpwd_close"));
	}

	private void initViews() {
		areaText = (TextView) findViewById(R.id.getpwd_area_tv);
		getCodeText = (TextView) findViewById(R.id.getpwd_getCode_tv);
		telText = (TextView) findViewById(R.id.getpwd_tel_tv);
		phoneText = (TextView) findViewById(R.id.getpwd_phone_tv);
		checkCodeText = (TextView) findViewById(R.id.getpwd_checkCode_tv);

		phoneEdit = (EditText) findViewById(R.id.getpwd_phone_et);
		
		checkCodeLayout = (LinearLayout) findViewById(R.id.getpwd_checkCode_llyt);
		checkCodeEdit = (EditText) findViewById(R.id.getpwd_checkcode_et);

		nextButton = (Button) findViewById(R.id.getpwd_next_btn);
		nextButton.setOnClickListener(this);
		checkCodeEdit.addTextChangedListener(new CheckCodeWatcher(this));

		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		TextView txvTitle = (TextView) findViewById(R.id.app_common_bar_title_tv);
		txvTitle.setText("找回密码");

		areaText.setOnClickListener(this);
		getCodeText.setOnClickListener(this);
		telText.setOnClickListener(this);

		applyInputMode();

		String phoneNumber = mApplication.getEntityIssuer().servicePhone;
		telText.setText(Html.fromHtml("客服热线：<u>" + phoneNumber + "</u>"));

		// Created last in initViews. requestCode, resetCodeButton and onDestroy all use it, so
		// initViews must have run first.
		handler = new Handler();
	}

	private boolean checkPhoneInput() {
		return isPhoneValid();
	}

	private boolean isPhoneValid() {
		boolean legal = true;
		// Spaces are stripped before checking. For example, "138 0013 8000" becomes "13800138000"
		// and passes, while the 10-digit "1380013800" fails and shows a toast.
		String phone = phoneEdit.getText().toString().trim().replaceAll(" ", "");
		// must be 11 digits
		if (phone.length() != 11 || true != phone.matches("[0-9]+")) {
			toast(getResources().getString(R.string.register_phone_error));
			legal = false;
		}
		return legal;
	}

	
	private void verifyCode() {
		if (checkPhoneInput()) {
			String codeInput = checkCodeEdit.getText().toString();
			if (codeInput.length() == 0) {
				toast(getResources().getString(R.string.register_checkCode_noput));
			} else {
				CytanixMap inputMap = new CytanixMap();
				String phoneNumber = phoneEdit.getText().toString().trim().replaceAll(" ", "");
				inputMap.put(4, phoneNumber);
				// The phone is sent here without the area code, unlike the send request, which
				// prefixes it.
				inputMap.put(-31222, codeInput);
				submit(2, 65583, inputMap, new CheckCodeCallback(this, phoneNumber, codeInput));
			}
		}
	}

	private void requestCode() {
		if (!counting && checkPhoneInput()) {
			counting = true;
			countdown = 30;
			// Removing first keeps at most one countdownTask queued on the handler.
			handler.removeCallbacks(countdownTask);
			handler.post(countdownTask);
			
			CytanixMap inputMap = new CytanixMap();
			// With the default area code this sends, for example, "+8613800138000" under key 5.
			inputMap.put(5, areaCode
					+ phoneEdit.getText().toString().trim().replaceAll(" ", ""));
			submit(2, 65557, inputMap, new SendCodeCallback(this));
		}
	}

	final void resetCodeButton() {
		// Clearing this lets requestCode accept the next request.
		counting = false;
		getCodeText.setText(getResources().getString(R.string.register_getCode));
		getCodeText.setTextColor(getResources().getColor(R.color.common_blue_color));
		handler.removeCallbacks(countdownTask);
		hideLoading();
	}

	private void applyInputMode() {
		if (mode == 1) {
			areaText.setText(getResources().getString(R.string.register_foreign));
			phoneText.setText(getResources().getString(R.string.register_email));
			phoneEdit.setHint(getResources().getString(R.string.register_emailHint));
			phoneEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });

			// Label and field share the row by weight: 5 to 14 here and 4 to 14 in phone mode.
			phoneText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5f));
			phoneEdit.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 14f));
			checkCodeText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5f));
			checkCodeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 14f));
		} else {
			phoneText.setText(getResources().getString(R.string.login_plus86));
			phoneEdit.setHint("");
			phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			phoneEdit.addTextChangedListener(new PhoneTextWatcher(this, phoneEdit));
			// Thirteen characters leave room for two spaces inside an 11-digit number, since
			// validation strips spaces before counting.
			phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13) });

			phoneText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 4f));
			phoneEdit.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 14f));
			checkCodeText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 4f));
			checkCodeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 14f));
		}
	}
	
	final void registerSmsObserver() {
		// Registers only once; unregisterSmsObserver resets the field so the observer can be
		// registered again.
		if (this.smsObserver == null) {
			this.smsObserver = new SmsObserver(this, new Handler());
			this.getContentResolver().registerContentObserver(this.smsUri, true, this.smsObserver);
		}
	}
	
	private void unregisterSmsObserver() {
		if (this.smsObserver != null) {
			this.getContentResolver().unregisterContentObserver(this.smsObserver);
			this.smsObserver = null;
		}
	}

	/**
	 * 读取短信内容
	 */
	final void readSmsCode() {
		ContentResolver cr = this.getContentResolver();
		String[] projection = 
			new String[]{ "body", "service_center" };
		// Matches bodies containing the fixed text and dated within the last 2 * 60 * 1000 =
		// 120000 ms, that is, two minutes before now.
		String where = " body like '%示例科技%' " + " AND date >  " + (System.currentTimeMillis() - 2 * 60 * 1000);
		Cursor cursor = cr.query(this.smsUri, projection, where, null, "date desc");
		if (cursor == null) {
			return;
		}
		try {
			// Rows come newest first, so only the most recent matching message is read.
			if (cursor.moveToNext()) {
				String body = cursor.getString(cursor.getColumnIndex("body"));
				// Takes the first run of four to six digits. For example, "code 482913 valid"
				// yields "482913", and an eight-digit run yields its first six.
				Pattern pattern = Pattern.compile("[0-9]{4,6}");
				Matcher matcher = pattern.matcher(body);
				if (matcher.find()) {
					String patternStr = matcher.group();
					checkCodeEdit.setText("");
					checkCodeEdit.append(patternStr);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(countdownTask);
		handler.removeCallbacksAndMessages(null);
		
		unregisterSmsObserver();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(closeReceiver);
	}
	
}
