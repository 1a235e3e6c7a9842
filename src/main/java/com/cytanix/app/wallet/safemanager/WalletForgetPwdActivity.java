/*
 * Lets a user who forgot the wallet payment password request an SMS verification code and then go
 * on to set a new password. Tapping the get-code view sends a verification-code request, and
 * GetCodeClickListener handles the reply. The next button needs a non-empty verifyCode and a typed
 * code. It then hands both to WalletSetPwdActivity in operation type 5 and closes this screen.
 */
package com.cytanix.app.wallet.safemanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 忘记钱包支付密码
 *
 */
public class WalletForgetPwdActivity extends BaseActivity2{
	
	TextView getCodeTv;
	// 倒计时
	int countdown = 60;
	Button nextBtn;
	private EditText codeInput;
	private WalletApi walletRequest = new WalletApi();
	
	String verifyCode;
	
	/**
	 * Resets the counter to 60 and schedules CountdownRunnable one second later on a new Handler,
	 * passing that handler along with this activity.
	 */
	final void startCountdown() {
		countdown = 60;
		// 开始倒计时
		Handler handler = new Handler();
		handler.postDelayed(new CountdownRunnable(this, handler), 1000);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
			// 获取验证码
		case R.id.getcode_tv:
			CytanixMap map = new CytanixMap();
			// The request carries a single entry, key 5139 with value "31"; GetCodeClickListener
			// receives the response.
			map.put(5139, "31");
			walletRequest.requestVerifyCode(2, map, new GetCodeClickListener(this));
			break;

		case R.id.next_btn:
			// Two checks run in order: verifyCode must already hold a fetched code, and only then
			// is the input field checked for being non-empty.
			if (TextUtils.isEmpty(verifyCode)) {
				toast("请先获取验证码");
			} else {
				String inputCode = codeInput.getText().toString();
				if (TextUtils.isEmpty(inputCode)) {
					toast("请输入短信验证码");
				} else {

					intent = new Intent(this, WalletSetPwdActivity.class);
					// Type 5 makes WalletSetPwdActivity ask for a new password and send it to
					// resetPayPwd with wallet_value and wallet_value2.
					intent.putExtra("opeare_type", 5);
					intent.putExtra("wallet_value", verifyCode);
					intent.putExtra("wallet_value2", inputCode.trim());
					startActivity(intent);
					finish();
				}
			}
			break;

		default:
			break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_forget_pwd);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_safe_get_pwd);
		
		nextBtn = (Button) findViewById(R.id.next_btn);
		codeInput = (EditText) findViewById(R.id.code_et);
		getCodeTv = (TextView) findViewById(R.id.getcode_tv);
		getCodeTv.setOnClickListener(this);
		((TextView)findViewById(R.id.pwd_notice)).setText("点击获取验证码，验证码将发送到注册预留手机:" + SettingSPUtil.getString("wallet_phonenumber") + "，请按提示操作");
		
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
	}
	
	@Override
	protected void onDestroy() {
		walletRequest = null;
		super.onDestroy();
	}
	
}
