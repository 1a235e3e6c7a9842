/*
 * First step of adding a card. It shows the stored wallet holder name and takes a card number.
 * When next is pressed, it asks WalletApi.queryCardBin about the first 12 characters and passes
 * the full number to CardPrefixQueryListener with the reply. The title-bar back icon and the back
 * key both open a give-up confirm dialog instead of leaving at once. A later screen's result 7 is
 * passed straight on to this screen's caller.
 */
package com.cytanix.app.wallet.bank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytanix.nemo.util.AndroidUtil;
import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

public class WalletAddBankCardPreActivity extends BaseActivity2 {
	private WalletApi walletApi;
	private EditText bankEdit;
	private Button nextBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wallet_add_bank_pre);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("银行卡");
		
		((TextView) findViewById(R.id.name_tv)).setText(SettingSPUtil.getString("wallet_name"));

		walletApi = new WalletApi();
		bankEdit = (EditText) findViewById(R.id.bank_et);

		nextBtn = (Button) findViewById(R.id.next_btn);
		// The next button starts disabled; BankCardNumberWatcher, attached below, is the only
		// listener this class puts on the number field.
		nextBtn.setEnabled(false);

		bankEdit.addTextChangedListener(new BankCardNumberWatcher(this));

	}

	/**
	 * Does nothing for an empty field. Otherwise substring(0, 12) needs at least 12 trimmed
	 * characters, and only those go to queryCardBin.
	 */
	private void checkCardPrefix() {
		String cardNo = bankEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(cardNo)) {
			String tailstring = cardNo.toString().substring(0, 12);
			walletApi.queryCardBin(2, tailstring, new CardPrefixQueryListener(this, cardNo));

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 7 is forwarded and this screen closes; WalletBankCardListActivity reads 7 as a
		// successful bind.
		if (resultCode == 7) {
			setResult(7);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// isFastClick drops repeated taps, so rapid presses cannot send several BIN queries.
		if (AndroidUtil.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			
			ConfirmDialog dialog = new ConfirmDialog(this, 1);
			dialog.setMessage("是否放弃绑定银行卡");
			dialog.setCancelText("否");
			dialog.setConfirmText("是");
			dialog.setCancelListener(new AddCardGiveUpCancelListener(this, dialog));
			dialog.setConfirmListener(new AddCardGiveUpConfirmListener(this, dialog));
			break;
			
		case R.id.next_btn:
			checkCardPrefix();
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			ConfirmDialog dialog = new ConfirmDialog(this, 1);
			dialog.setMessage("是否放弃绑定银行卡");
			dialog.setCancelText("否");
			dialog.setConfirmText("是");
			dialog.setCancelListener(new AddCardKeyBackCancelListener(this, dialog));
			dialog.setConfirmListener(new AddCardKeyBackConfirmListener(this, dialog));
			// Returning true consumes the back key, so only the dialog's listeners decide whether
			// to leave.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (walletApi != null) {
			walletApi = null;
		}

		super.onDestroy();
	}

}
