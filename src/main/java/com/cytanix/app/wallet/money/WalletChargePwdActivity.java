/*
 * A six-digit payment password screen shared by several wallet operations. KeyBoardView sends each
 * key string to onKeyPressed, which fills pwdDigits and mirrors a dot into each of six TextViews.
 * On the sixth digit, submitPassword joins the digits and dispatches on opeare_type: 0 charges, 1
 * withdraws, 9 verifies identity, 6 verifies before adding a card and 7 unbinds a card, each with
 * its own listener. onCreate reads the extras each type needs, shows the keyboard after a delay,
 * and onDestroy releases it.
 */
package com.cytanix.app.wallet.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.KeyBoardListener;
import com.cytanix.app.widgets.KeyBoardView;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

/**
 * 充值和提现输入密码
 */
public class WalletChargePwdActivity extends BaseActivity2 implements KeyBoardListener {
	KeyBoardView keyBoard;
	double money = 0;
	int operateType; // 标明是充值还是提现
	private CytanixMap withdrawParams;
	private String bankCode;
	private WalletApi walletApi = new WalletApi();
	/**
	 * Filled in onCreate in order, so index i is the i-th password box.
	 */
	ArrayList pwdViews = new ArrayList<TextView>();
	private String[] pwdDigits = new String[6];
	/**
	 * The number of digits entered so far, from 0 to 6. It indexes the next free slot in
	 * pwdDigits.
	 */
	private int inputCount;
	String pwdText = "";
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onKeyPressed(String input) {
		// Once six digits are in, only "del" gets through, so extra key presses are ignored. For
		// example, with three digits entered, pressing "5" stores it in slot 3, raises the count
		// to 4 and shows four dots.
		if (input.equals("del") || inputCount != 6) {
			if (input.equals("del") && inputCount > 0) {
				inputCount--;
				pwdDigits[inputCount] = "";
			} else if (input.equals("del") && inputCount == 0) {
				// Deleting with nothing entered does nothing and skips the redraw.
				return;
			} else {
				pwdDigits[inputCount] = input;
				inputCount++;
			}
			for (int i = 0; i < 6; i++) {
				if (i < inputCount) {
					((TextView) pwdViews.get(i)).setText("●");
				} else {
					((TextView) pwdViews.get(i)).setText("");
				}
			}
			// Submission happens only when a digit press brings the count to 6, so it runs once
			// per full entry.
			if (inputCount == 6) {
				submitPassword();
			}
		}
	}
	
	/**
	 * 提交密码
	 */
	private void submitPassword() {
		for (int i = 0; i < 6; i++) {
			// Appends to pwdText, which starts empty and is emptied again by clearInput, so each
			// submit sends exactly the six current digits.
			pwdText += pwdDigits[i];
		}
		if(operateType == 0) { // 充值
			// The amount is sent as int fen, rounded to the nearest fen. For example, 12.5 yuan gives
			// 1250.
			walletApi.charge(2, pwdText, bankCode, getIntent().getStringExtra("wallet_bank_name2"), (int) Math.round(money * 100), new ChargeListener(this));
		} else if(operateType == 1) { // 提现
			CytanixMap map = new CytanixMap();
			map.put(5137, pwdText);
			// Math.round on a double yields a long here, so the withdraw amount goes in the map as
			// long fen, while the charge passes an int.
			map.put(5203, Math.round(money * 100));
			map.put(5152, withdrawParams);
			walletApi.withdraw(2, map, new WithdrawListener(this));
		} else if(operateType == 9) { // 身份验证
			walletApi.verifyPayPwd(2, pwdText, new VerifyIdentityListener(this));
		} else if(operateType == 6) { // 添加银行卡
			walletApi.verifyPayPwd(2, pwdText, new AddBankCardListener(this));
		} else if(operateType == 7) { // 解绑
			CytanixMap map = new CytanixMap();
			map.put(5137, pwdText);
			// The unbind card data comes from the same wallet_value2 extra that a withdrawal reads
			// into withdrawParams.
			map.put(5152, (CytanixMap) getIntent().getSerializableExtra("wallet_value2"));
			walletApi.unbindBankCard(2, map, new UnbindBankCardListener(this));
		}
	}

	/**
	 * 密码错误的弹窗提醒
	 */
	final void showPwdErrorDialog() {
		ConfirmDialog passwordDialog = new ConfirmDialog(this, 1);
		passwordDialog.setMessage("支付密码错误，请重试");
		passwordDialog.setConfirmText("忘记密码");
		passwordDialog.setCancelText("重试");
		// The confirm button leads to the forgotten-password path and the cancel button leads to
		// retry.
		passwordDialog.setConfirmListener(new ForgetPwdListener(this,passwordDialog));
		passwordDialog.setCancelListener(new RetryPwdListener(this,passwordDialog));
	}

	/**
	 * 清空输入框
	 */
	public void clearInput() {
		// pwdDigits is not emptied here. Later presses overwrite the slots from index 0 up, so
		// every slot is replaced before the next submit.
		inputCount = 0;
		for (int i = 0; i < 6; i++) {
			((TextView) pwdViews.get(i)).setText("");
		}
		pwdText = "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// A result code of 7 from request 1 is passed on to this screen's caller. Any other
			// result just closes this screen.
			if (resultCode == 7) {
				setResult(7);
				finish();
			} else {
				finish();
			}
		}
	}

	private void init () {
		((TextView) findViewById(R.id.pwd6_tv)).postDelayed(new ShowKeyBoardRunnable(this), 1000);
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_charge_pwd);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		pwdViews.add((TextView) findViewById(R.id.pwd1_tv));
		pwdViews.add((TextView) findViewById(R.id.pwd2_tv));
		pwdViews.add((TextView) findViewById(R.id.pwd3_tv));
		pwdViews.add((TextView) findViewById(R.id.pwd4_tv));
		pwdViews.add((TextView) findViewById(R.id.pwd5_tv));
		pwdViews.add((TextView) findViewById(R.id.pwd6_tv));
		// Also decides which extras are read below, and an unknown type leaves only the title
		// defaults.
		operateType = getIntent().getIntExtra("opeare_type", 0);
		if(operateType == 0) {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_money_charge);
			((TextView) findViewById(R.id.title_tv)).setText(R.string.wallet_recharge);
			money = getIntent().getDoubleExtra("wallet_money", 0);
			bankCode = getIntent().getStringExtra("wallet_bank_code"); 
		} else if(operateType == 1) {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_money_widthdraw);
			((TextView) findViewById(R.id.title_tv)).setText(R.string.wallet_money_widthdraw);
			money = getIntent().getDoubleExtra("wallet_money", 0);
			withdrawParams = (CytanixMap) getIntent().getSerializableExtra("wallet_value2");
		} else if(operateType == 9) {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("验证身份");
			findViewById(R.id.widthdraw_llyt).setVisibility(View.GONE);
		} else if(operateType == 6) { // 绑定银行卡
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("添加银行卡");
			findViewById(R.id.widthdraw_llyt).setVisibility(View.GONE);
		} else if(operateType == 7) {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("解绑银行卡");
			findViewById(R.id.widthdraw_llyt).setVisibility(View.GONE);
		}
		
		((TextView) findViewById(R.id.money_tv)).setText( "¥" + WalletApi.formatDecimal(money) );
		keyBoard = new KeyBoardView(this);
		keyBoard.setKeyBoardListener(this);
		init();
	}
	
	@Override
	protected void onDestroy() {
		walletApi = null;
		// The keyboard is released and dropped so it does not outlive the activity.
		if (keyBoard != null) {
			keyBoard.release();
			keyBoard = null;
		}
		super.onDestroy();
	}
}
