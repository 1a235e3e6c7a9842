/*
 * Shows an account id received as the "account" intent extra. On request it copies that id to the
 * clipboard, then builds a PromptDialog with a dismiss listener.
 */
package com.cytanix.app.shezhi.account;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 已存在的账号
 */
public class ExistAccountActivity extends CytanixActivity {

	private TextView accountTv;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.existaccount_btn_copy:
			// Uses the older android.text.ClipboardManager, whose setText stores plain text.
			ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies whatever the TextView currently shows, which onCreate leaves as set in the
			// layout when the extra is absent.
			String text = accountTv.getText().toString();
			clip.setText(text);
			PromptDialog dialog = new PromptDialog(this, 0);
			dialog.setScaledContentText("已复制到剪切板");
			dialog.setConfirmListener(new ExistAccountDismissListener(this, dialog));
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_account_existaccount_activity);
		((TextView)findViewById(R.id.app_tv_barname)).setText(R.string.set_account_existaccount_account);
		findViewById(R.id.existaccount_btn_copy).setOnClickListener(this);
		accountTv = (TextView) findViewById(R.id.existaccount_tv_account);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		String account = getIntent().getStringExtra("account");
		// Without the extra, the view keeps its layout text.
		if(account != null) {
			accountTv.setText(account);
		}
	}

}
