/*
 * Lets the user withdraw change to a bank card. onCreate converts the wallet_money extra from
 * hundredths into yuan for balance, shows it, asks WalletApi for the balance through
 * BalanceLoadCallback and attaches AmountWatcher and WalletApi.decimalFilter(2) to the amount
 * field. onClick opens BankSelectPopup with BankSelectCallback, fills in the whole balance minus
 * fee, and on next checks card and amount before building a confirm dialog whose
 * WithdrawConfirmCallback receives the amount. onActivityResult reloads the balance after a bank
 * card binding (result 7) or closes the screen on result 1.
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

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.BankBindToast;
import com.cytanix.app.wallet.common.BankSelectPopup;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

public class WalletWithdrawActivity extends BaseActivity2 {

	ArrayList bankCards;
	ArrayList cardList;
	CytanixMap selectedBankCard;
	TextView bankTv;
	private TextView leaveTv;
	EditText amountEt;
	Button nextBtn;
	/**
	 * Balance in yuan, i.e. wallet_money divided by 100.
	 */
	double balance;
	
	private WalletApi requester = new WalletApi();
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 7 follows a bank card binding: a toast confirms it and the balance is requested
		// again through BalanceCallback.
		if (resultCode == 7) {
			BankBindToast bindSuccess = new BankBindToast(this, "银行卡绑定成功");
			bindSuccess.show();
			requester.requestBalance(2, 4, new BalanceCallback(this));
		} else if (resultCode == 1) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			this.finish();
			break;
		case R.id.bank_llyt:
			//选择银行卡
			if (bankCards == null || bankCards.size() == 0) {
				return;
			}
			BankSelectPopup bankSelect = new BankSelectPopup(this, bankCards, new BankSelectCallback(this));
			bankSelect.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.widthdraw_all_tv:
			//全部提现
			if (balance < 1.01) {
				toast("提现余额不足");
				return;
			}
			double cash = 0;
			double fee = 0;
			// Fee is 1% of the balance but at least 1: balance 250 gives fee 2.5 and fills the
			// formatted 247.5; balance 50 gives fee 1 and fills 49.
			if (balance * 0.01 > 1) {
				fee = balance * 0.01;
			} else {
				fee = 1;
			}
			cash = balance - fee;
			amountEt.setText(WalletApi.formatAmount(cash));
			break;
		case R.id.next_btn:
			//下一步(提现)
			if (selectedBankCard == null) {
				toast("请选择银行卡");
				return;
			}
			
			if (TextUtils.isEmpty(amountEt.getText().toString().trim())) {
				toast("请输入提现金额");
				return;
			}
			
			if (Double.valueOf(amountEt.getText().toString().trim()) < 0.01) {
				toast("提现金额最低0.01元");
				return;
			}
			
			double money = Double.valueOf(amountEt.getText().toString().trim());
			// Only sets the dialog text: the fee shown is 1 below 100 and 1% from 100 up, so 150
			// shows 1.5.
			String feeHint = money < 100 ? "1" : WalletApi.formatAmount(0.01 * money);
			ConfirmDialog dialogConfirm = new ConfirmDialog(this, 1);
			dialogConfirm.setMessage("此次提现" + WalletApi.formatAmountPlain(money) + "元，将会扣" + feeHint + "元手续费，是否马上提现？");
			dialogConfirm.setOnConfirmListener(new WithdrawConfirmCallback(this, money));
			break;
		}
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_widthdraw);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_money_widthdraw);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.bank_llyt).setOnClickListener(this);
		findViewById(R.id.widthdraw_all_tv).setOnClickListener(this);
		
		bankTv = (TextView) findViewById(R.id.bank_tv);
		leaveTv = (TextView) findViewById(R.id.leave_tv);
		amountEt = (EditText) findViewById(R.id.input_et);
		nextBtn = (Button) findViewById(R.id.next_btn);
		// wallet_money arrives in hundredths, so 12345 becomes 123.45.
		balance = getIntent().getLongExtra("wallet_money", 0) / 100.0;
		leaveTv.setText("零钱余额" + "¥" + WalletApi.formatAmount(balance));
		requester.requestBalance(2, 4, new BalanceLoadCallback(this));
		amountEt.addTextChangedListener(new AmountWatcher(this));
		amountEt.setFilters(new InputFilter[] {WalletApi.decimalFilter(2)});
	}
	
	
	@Override
	protected void onDestroy() {
		requester = null;
		super.onDestroy();
	}
}
