/*
 * Runs the first registration screen: it checks a phone number (or an email address when
 * registerType is 1), asks for a verification code, and then submits the entry together with the
 * code. Tapping get-code starts a 60-second countdown guarded by counting, and resetCodeButton
 * clears it again. Both submit paths build the account as areaCode plus the stored phone, with a
 * trailing * when appendMarker is set. readSmsCode can fill the code field from a recent text
 * message. A close receiver is registered in onCreate and removed in onDestroy, so the next
 * registration screen can finish this one.
 */
package com.cytanix.app.login;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends LoginBaseActivity {

	/**
	 * Cancelled by dismissHint and goBack; goBack also drops the reference.
	 */
	private Toast hintToast;
	Handler handler;
	private TextView areaTv, getCodeTv, telTv, phoneDivTv, phoneTv, checkCodeTv;
	Button nextButton;
	EditText phoneEt;
	private EditText checkCodeEt;
	private CheckBox agreeLawCheck;
	private LinearLayout checkCodeLayout;
	private String goFrom;
	private final String logTag = "RegisterActivity";
	/**
	 * Selects the input mode: 1 means email and any other value means phone; updateLayoutForMode
	 * and checkInput both branch on it.
	 */
	int registerType;
	/**
	 * Replaced from the launch intent in onCreate and handed back to LoginActivity by gotoLogin.
	 */
	ArrayList accountList = new ArrayList();
	ArrayList codeList = new ArrayList();

	/**
	 * Prefixed to the cleaned entry in both requests, e.g. "+86" + "13800138000" gives
	 * "+8613800138000".
	 */
	String areaCode = "+86";
	String phone;
	boolean appendMarker; // 号码后追加 * 标记
	
	/**
	 * Stays -1 until the first code request sets it to 60; counting blocks repeat requests while
	 * the countdown runs.
	 */
	int countdownSeconds = -1;
	private boolean counting = false;

	private ContentObserver smsObserver;
	/**
	 * Observed with notifyForDescendants set to true, so changes under any message sub-path also
	 * trigger the observer.
	 */
	private Uri smsUri = Uri.parse("content://sms/");
	
	/**
	 * Fires on the action that RegisterSetPwdActivity broadcasts before it moves on, so this
	 * screen does not stay behind in the back stack.
	 */
	private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			RegisterActivity.this.finish();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Must be set before initViews, because updateLayoutForMode reads it to pick the layout.
		registerType = 0;
		goFrom = getIntent().getStringExtra("goFrom");
		// Either extra may be missing, which leaves the list null; the lists are only forwarded in
		// gotoLogin.
		accountList = (ArrayList) getIntent().getSerializableExtra("accountList");
		codeList = (ArrayList) getIntent().getSerializableExtra("codeList");
		initViews();
		EditText edt = (EditText)findViewById(R.id.register_inviteCode_et);
		String invitePoint = "请输入邀请人的" + mApplication.getEntityIssuer().accountLabel;
		edt.setHint(invitePoint+"(可不填)");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(closeReceiver, new IntentFilter("com.cytanix.app.login.action_register_close"));
	}

	private void initViews() {
		areaTv = (TextView) findViewById(R.id.register_area_tv);
		getCodeTv = (TextView) findViewById(R.id.register_getCode_tv);
		telTv = (TextView) findViewById(R.id.register_tel_tv);
		phoneDivTv = (TextView) findViewById(R.id.register_phone_div_tv);
		phoneTv = (TextView) findViewById(R.id.register_phone_tv);
		checkCodeTv = (TextView) findViewById(R.id.register_checkCode_tv);
		phoneEt = (EditText) findViewById(R.id.register_phone_et);
		checkCodeEt = (EditText) findViewById(R.id.register_checkcode_et);
		agreeLawCheck = (CheckBox) findViewById(R.id.register_agreeLaw_chk);
		agreeLawCheck.setChecked(false);
		checkCodeLayout = (LinearLayout) findViewById(R.id.register_checkCode_llyt);

		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("手机验证");

		nextButton = (Button) findViewById(R.id.register_next_btn);
		nextButton.setOnClickListener(this);

		findViewById(R.id.register_areago_iv).setOnClickListener(this);
		findViewById(R.id.register_agreeLaw_iv).setOnClickListener(this);
		findViewById(R.id.register_agreeLaw_tv).setOnClickListener(this);
		findViewById(R.id.register_rlyt).setOnClickListener(this);
		areaTv.setOnClickListener(this);
		getCodeTv.setOnClickListener(this);
		agreeLawCheck.setOnClickListener(this);
		telTv.setOnClickListener(this);
		checkCodeEt.setOnClickListener(this);
		
		// Overrides the earlier setChecked(false), so the agreement starts ticked; submitRegister
		// refuses to send once it is unticked.
		agreeLawCheck.setChecked(true);
		String customTel = mApplication.getEntityIssuer().hotline;
		telTv.setText(Html.fromHtml("客服热线：<u>"+customTel+"</u>"));
		checkCodeEt.addTextChangedListener(new CheckCodeWatcher(this));

		// Runs after every view is found, because it changes the hint, input type, length filter
		// and layout weights of several of them.
		updateLayoutForMode();
		handler = new Handler();

	}

	// 更新 UI 布局
	private void updateLayoutForMode() {
		if (registerType == 1) { // 邮箱注册
			areaTv.setText(getResources().getString(R.string.register_foreign));
			phoneTv.setText(getResources().getString(R.string.register_email));
			phoneEt.setHint(getResources().getString(R.string.register_emailHint));
			phoneEt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			// Emails may be up to 200 characters, and the label and field widths use a 5:14 weight
			// split.
			phoneEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
			phoneTv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
			phoneEt.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 14f));
			checkCodeTv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
			checkCodeLayout.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 14f));
		} else { // 手机注册
			phoneTv.setText(getResources().getString(R.string.login_plus86));
			phoneEt.setHint(getResources().getString(R.string.register_input_phone));
			phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
			phoneEt.addTextChangedListener(new PhoneTextWatcher(this, phoneEt));
			// 13 characters leaves room for 11 digits plus two spaces, which checkPhone removes
			// before it validates.
			phoneEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13) });
			phoneTv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 4f));
			phoneEt.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 14f));
			checkCodeTv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 4f));
			checkCodeLayout.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 14f));
		}
	}

	// 隐藏提示信息
	private void dismissHint() {
		if (hintToast != null) {
			hintToast.cancel();
		}
	}

	/**
	 * Does nothing while a countdown is running. An invalid entry only shows its toast and returns
	 * before the countdown starts. Removing the task before posting it keeps a single countdown
	 * running. The account goes under key 5 to request 65537, whereas submitRegister uses key 4.
	 */
	private void requestCheckCode() {
		if (counting)
			return;

		hideSoftInput();

		boolean inputInvalid = checkInput();
		if (!inputInvalid)
			return;
		counting = true;
		countdownSeconds = 60;
		handler.removeCallbacks(countdownTask);
		handler.post(countdownTask);

		CytanixMap param = new CytanixMap();
		// With appendMarker set, "+86" and "13800138000" become "+8613800138000*".
		String allPhone = areaCode + phone;
		if (appendMarker) {
			allPhone = allPhone + "*";
		}
		param.put(5, allPhone);
		submit(3, 65537, param, new CheckCodeCallback2(this));

	}

	/**
	 * Puts the get-code control back to idle: it clears counting so requestCheckCode works again,
	 * restores the label and blue colour, drops any pending countdown tick and hides the loading
	 * indicator.
	 */
	final void resetCodeButton() {
		counting = false;
		getCodeTv.setText(getResources().getString(R.string.register_getCode));
		getCodeTv.setTextColor(getResources().getColor(R.color.common_blue_color));
		handler.removeCallbacks(countdownTask);
		hideLoading();
	}

    Runnable countdownTask = new CountdownTask2(this);


	/**
	 * The null check allows only one registration; unregisterSmsObserver nulls the field, so
	 * registering again is possible later.
	 */
	final void registerSmsObserver() {
		if (smsObserver == null) {
			smsObserver = new SmsObserver2(this, new Handler());
			getContentResolver().registerContentObserver(smsUri, true, smsObserver);
		}
	}

	/**
	 * Fills the code field from the newest matching text message: the query keeps bodies that
	 * contain a fixed keyword and were received within the last two minutes, sorted newest first.
	 * Only the first row is read.
	 */
	final void readSmsCode() {
		ContentResolver cr = getContentResolver();
		String[] projection = new String[] { "body", "service_center" };
		// 120000 ms is two minutes before the current time.
		long curTime = System.currentTimeMillis() - 120000;
		String selection = " body like " + "'%" + "厦门百鱼" + "%' " + " AND date > " + " " + curTime;

		Cursor cusor = cr.query(smsUri, projection, selection, null, "date desc");
		if (cusor != null) {
			try {
				if (cusor.moveToNext()) {

					String smsContent = cusor.getString(cusor.getColumnIndex("body"));
					// find returns the first run of 4 to 6 digits, and never more than 6: a body
					// containing 4829137 yields 482913.
					Pattern pattern = Pattern.compile("[0-9]{4,6}");
					Matcher matcher = pattern.matcher(smsContent);
					if (matcher.find()) {
						String code = matcher.group();
						// Clearing the field and then appending leaves the cursor after the
						// inserted code.
						checkCodeEt.setText("");
						checkCodeEt.append(code);
					}
				}
			} catch (Exception e) {
			} finally {
				// Closes the cursor whether or not reading it throws; any exception raised while
				// reading is discarded.
				if (((cusor != null) && (!cusor.isClosed()))) {
					cusor.close();
				}
			}
		}
	}

	private void unregisterSmsObserver() {
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
			smsObserver = null;
		}
	}

	/**
	 * Returns true only when the entry is valid for the current mode; each check shows its own
	 * toast on failure and stores the cleaned entry in phone.
	 */
	private boolean checkInput() {
		boolean isInputSuccess = false;
		if (registerType == 1) {
			isInputSuccess = checkEmail();
		} else {
			isInputSuccess = checkPhone();
		}

		return isInputSuccess;
	}
	
	private boolean checkPhone() {
		boolean isPhoneSuccess = true;
		// "138 0013 8000" becomes "13800138000": 11 characters, all digits, so it passes, while
		// "+8613800138000" fails on length.
		phone = phoneEt.getText().toString().trim().replaceAll(" ", "");

		if (phone.length() == 11 && true == phone.matches("[0-9]+")) {
			// 合格手机号码
		} else {
			toast(getResources().getString(R.string.register_phone_error));
			isPhoneSuccess = false;
		}

		return isPhoneSuccess;
	}

	private boolean checkEmail() {
		phone = phoneEt.getText().toString().trim().replaceAll(" ", "");
		boolean isEmailSuccess = true;
		Pattern p = Pattern.compile("^([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)*@([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$");
		Matcher m = p.matcher(phone);

		if (!m.matches()) {
			toast(getResources().getString(R.string.register_email_error));
			isEmailSuccess = false;
		}
		return isEmailSuccess;
	}

	/**
	 * Checks run in order: mode input, a non-empty code, then the agreement box; the first failure
	 * shows a toast and stops. The account goes under key 4 and the code under 679 to request
	 * 65538, and RegisterCallback receives the code.
	 */
	private void submitRegister() {
		boolean inputInvalid = checkInput();
		if (!inputInvalid) {
			return;
		}

		String checkCode = checkCodeEt.getText().toString().trim();
		if (checkCode.length() == 0) {
			toast(getResources().getString(R.string.register_no_checkCode));
			return;
		}

		if (!agreeLawCheck.isChecked()) {
			toast(getResources().getString(R.string.register_no_agreeLaw));
			return;
		}

		CytanixMap param = new CytanixMap();
		String allPhone = areaCode + phone;
		if (appendMarker) {
			allPhone = allPhone + "*";
		}
		param.put(4, allPhone);
		param.put(679, checkCode);
		submit(3, 65538, param, new RegisterCallback(this, checkCode));
	}

	/**
	 * "MainBaseActivity" or "SetupActivity" leads to the main screen; any other value, including
	 * null, returns to login.
	 */
	private void goBack() {
		if (goFrom != null) {
			if (goFrom.equals("LoginActivity")) {
				gotoLogin();
			} else if (goFrom.equals("MainBaseActivity")) {
				gotoMain();
			} else if (goFrom.equals("SetupActivity")) {
				gotoMain();
			} else {
				gotoLogin();
			}
		} else {
			gotoLogin();
		}
		if (hintToast != null) {
			hintToast.cancel();
			hintToast = null;
		}
	}

	/**
	 * Sends the account and code lists back and names this screen as the origin.
	 */
	private void gotoLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("accountList", accountList);
		intent.putExtra("codeList", codeList);
		intent.putExtra("goFrom", "RegisterActivity");
		startActivity(intent);
		finish();
	}

	private void gotoMain() {
		Intent intent = new Intent(this, MainBaseActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			goBack();
			break;
		case R.id.register_rlyt:
		case R.id.register_phonetip_llyt:
			dismissHint();
			break;
		case R.id.register_getCode_tv:
			requestCheckCode();
			break;
		case R.id.register_next_btn:
			// Next acts only when the code field has non-blank text; otherwise the tap is ignored
			// without a toast.
			if (checkCodeEt != null && checkCodeEt.getText() != null && checkCodeEt.getText().toString().trim().length() > 0) {
				submitRegister();
			}
			break;
		case R.id.register_agreeLaw_iv:
			com.cytanix.app.mall.MallNavigator.openAgreement(this);
			break;
		case R.id.register_tel_tv:
			callHotline();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops countdown ticks and anything else posted to handler, then releases the observer
		// and the receiver registered earlier.
		handler.removeCallbacks(countdownTask);
		handler.removeCallbacksAndMessages(null);
		unregisterSmsObserver();
		unregisterReceiver(closeReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Back goes through goBack, so it returns to the screen named by goFrom instead of only
		// finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
