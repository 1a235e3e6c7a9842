/*
 * Collects an account name and hands it back to the caller as the "account" extra with RESULT_OK,
 * after checking its trimmed length.
 */
package com.cytanix.app.shezhi.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * 修改帐号
 */
public class ModifyAccountActivity extends CytanixActivity {

	private EditText accountEt;
	private TextView errorTv;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search://完成
			String account = accountEt.getText().toString().trim();
			// Accepts 4 to 16 characters after trimming. "abc" makes the error text visible and
			// returns early, which skips super.onClick and keeps the screen open.
			if(account == null || account.equals("") || account.length() < 4 || account.length() > 16) {//验证帐号格式
				errorTv.setVisibility(View.VISIBLE);
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("account", account);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
		// Reached for back, for a valid OK, and for any other view such as the check-account
		// button, which has no case of its own.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_account_modifyaccount_activity);
		accountEt = (EditText) findViewById(R.id.modifyaccount_et_account);
		errorTv = (TextView) findViewById(R.id.modifyaccount_tv_error);
		((TextView)findViewById(R.id.app_tv_barname)).setText(R.string.set_modifyaccount);
		ImageView ok_iv = (ImageView) findViewById(R.id.app_iv_search);
		ok_iv.setImageResource(R.drawable.ic_ok);
		ok_iv.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		// This button has no case in onClick, so its taps fall through to default and then to
		// super.onClick.
		findViewById(R.id.modifyaccount_btn_checkaccount).setOnClickListener(this);
	}
}
