/*
 * Entry screen for a phone change verification code. The new number, the old number and a flag
 * come from the intent through start. The get-code button starts a 60-step countdown driven by the
 * Handler and requests a code by calling submitCode with way 2. The confirm icon needs a non-empty
 * code and then shows a ConfirmDialog wired to ModifyPhoneConfirmListener. counting blocks a
 * second request while a countdown runs, and resetCountdown clears it. The Handler is created in
 * initView, so onDestroy depends on onCreate having run.
 */
package com.cytanix.app.setup.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

public class SetupVerificationNumActivity extends BaseActivity2 {
	private ConfirmDialog confirmDialog;
	TextView getCodeButton;
	EditText codeEdit;
	/**
	 * Read from the "flag" extra with default 0 and sent under key 660 with every request.
	 */
	int flag;
	Handler handler;
	private String newPhone;
	private String oldPhone;
	
	private boolean counting = false;
	/**
	 * Stays -1 until the first countdown sets it to 60.
	 */
	int countdown = -1;
	/**
	 * Built when the object is created, before onCreate, so it holds this activity but must not be
	 * posted until initView has created the handler.
	 */
	Runnable countdownRunnable = new CountdownRunnable(this);
	
	private void initView() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("填写验证码");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		ImageView imageView = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		imageView.setImageResource(R.drawable.ic_titlebar_ok);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.verification_num_code_et);
		getCodeButton = (TextView) findViewById(R.id.verification_num_getcode);
		getCodeButton.setOnClickListener(this);
		handler = new Handler();
	}
	
	/**
	 * Every call sends both numbers, the way (key 739) and the flag (key 660) under request id
	 * 131145. VerificationCodeCallback receives the way, so it can tell a code request from a code
	 * submission.
	 */
	final void submitCode(int way, int flag, String checkCode) {
		CytanixMap map = new CytanixMap();
		map.put(3, newPhone);
		map.put(4, oldPhone);
		map.put(739, way);
		map.put(660, flag);
		// The entered code is only sent with way 3
		if (way == 3) {
			map.put(-31222, checkCode);
		}
		CytanixApp.getEngineLoader().submit(0, 131145, map, 
				new VerificationCodeCallback(this, way));
	}
	
	public static void start(Context context, String newPhone, String oldPhone, int flag) {
		Intent intent = new Intent(context, SetupVerificationNumActivity.class);
		intent.putExtra("newphone", newPhone);
		intent.putExtra("oldphone", oldPhone);
		intent.putExtra("flag", flag);
		context.startActivity(intent);
	}
	
	// Starts the 60 second countdown and requests a new code, unless one is already running
	private void startCountdown() {
		if (!counting) {
			counting = true;
			countdown = 60;
			// Removing the runnable before posting leaves at most one pending tick queued.
			handler.removeCallbacks(countdownRunnable);
			handler.post(countdownRunnable);
			// The empty code given here is never sent, because only way 3 adds the code to the
			// map.
			submitCode(2, flag, "");
		}
	}
	
	/**
	 * Clearing counting lets the next tap request a new code. Removing the runnable stops further
	 * ticks, and the button text returns to its normal label.
	 */
	final void resetCountdown() {
		counting = false;
		getCodeButton.setText(getResources().getString(R.string.register_getCode));
		handler.removeCallbacks(countdownRunnable);
		hideLoading();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.verification_num_getcode:
			startCountdown();
			break;
		case R.id.app_common_bar_right_iv:
			// Only emptiness is checked; the code's length and format are not validated here.
			if (codeEdit.getText().toString().length() == 0) {
				toast(getResources().getString(R.string.register_checkCode_noput));
			} else {
				// The dialog and its listener are created once, so repeated taps reuse the same
				// confirmation.
				if (null == confirmDialog) {
					confirmDialog = new ConfirmDialog(this, 1);
					confirmDialog.setMessage("是否确定修改手机号");
					confirmDialog.setOnConfirmListener(new ModifyPhoneConfirmListener(this));
				}
				if (!confirmDialog.isShowing()) {
					confirmDialog.show();
				}
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification_num);
		newPhone = getIntent().getStringExtra("newphone");
		oldPhone = getIntent().getStringExtra("oldphone");
		flag = getIntent().getIntExtra("flag", 0);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending countdown tick so the runnable does not run after the screen is
		// destroyed; the next call also removes every other queued message and callback on this
		// handler.
		handler.removeCallbacks(countdownRunnable);
		handler.removeCallbacksAndMessages(null);
	}
}
