/*
 * A screen for topping up the wallet balance from a bank card. onCreate starts an asynchronous
 * card load through BankCardLoadListener and installs the amount filter. The next button checks,
 * in order, that a card is chosen, that an amount is present and that it is at least 0.01. It then
 * starts WalletChargePwdActivity with request code 1, passing the amount in yuan, the bank code,
 * the display name and the alias. onActivityResult closes this screen when that request returns.
 */
package com.cytanix.app.wallet.money;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.BankBindToast;
import com.cytanix.app.wallet.common.BankSelectPopup;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 用钱包充值钱包中的零钱
 */
public class WalletChargeActivity extends BaseActivity2 {
	
	EditText amountInput;
	TextView bankTv;
	Button nextButton;
	View clearIv;
	ArrayList bankList; // 银行卡列表
	ArrayList bankItems;
	String selectedBankAlias;
	String selectedBankCode;
	private WalletApi walletApi = new WalletApi();
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.clear_iv:
			amountInput.setText("");
			break;
		case R.id.next_btn:
			// A bank code must already be set before the amount is checked.
			if (TextUtils.isEmpty(selectedBankCode)) {
				toast("请选择银行卡");
				break;
			}
			if (TextUtils.isEmpty(amountInput.getText().toString().trim())) {
				toast("请输入充值金额");
				break;
			}
			// For example, "0" or "0.00" parses below 0.01 and is rejected, while "0.01" passes.
			if (Double.valueOf(amountInput.getText().toString().trim()) < 0.01) {
				toast("充值最低金额为0.01元");
				break;
			}
			Intent intent = new Intent(this, WalletChargePwdActivity.class);
			// Sent as a double in yuan, and the password screen converts it to fen when it
			// charges.
			intent.putExtra("wallet_money", Double.valueOf(amountInput.getText().toString().trim()));
			intent.putExtra("wallet_bank_code", selectedBankCode);
			intent.putExtra("wallet_bank_name", bankTv.getText().toString());
			// The alias travels as wallet_bank_name2, which the password screen forwards to
			// WalletApi.charge.
			intent.putExtra("wallet_bank_name2", selectedBankAlias);
			startActivityForResult(intent, 1);
			break;
		case R.id.bank_llyt:
			// With no cards loaded there is nothing to choose, so no popup opens.
			if(bankList == null || bankList.size() == 0) {
				return;
			}
			new BankSelectPopup(this, bankList, new BankSelectListener(this)).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_charge);
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_money_charge);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		bankTv = (TextView) findViewById(R.id.bank_tv);
		clearIv = findViewById(R.id.clear_iv);
		amountInput = (EditText) findViewById(R.id.input_et);
		nextButton = (Button) findViewById(R.id.next_btn);
		clearIv.setOnClickListener(this);
		walletApi.loadBankCards(2, 4, new BankCardLoadListener(this));
		amountInput.addTextChangedListener(new ChargeInputWatcher(this));
		amountInput.setFilters(new InputFilter[]{WalletApi.decimalFilter(2)});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result from the password screen closes this screen, including a cancel.
		if(requestCode == 1) {
			finish();
		} else if(resultCode == 7) {
			new BankBindToast(this, "银行卡绑定成功").show();
			// After a new card is bound, the list is reloaded so the popup can offer that card.
			walletApi.loadBankCards(2, 4, new BankCardReloadListener(this));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		walletApi = null;
		super.onDestroy();
	}
}
