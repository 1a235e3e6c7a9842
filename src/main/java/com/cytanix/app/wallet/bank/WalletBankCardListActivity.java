/*
 * Lists the user's bound bank cards and starts the add and unbind flows. onCreate calls
 * WalletApi.queryBankCards and gives the inflated header view to BankCardLoadListener. After every
 * activity result, loadCards repeats the query with BankCardReloadListener. Adding a card passes
 * three gates in order: a pending real-name review, the real-name flag, then the payment-password
 * flag, which picks the password screen. Unbinding goes through WalletChargePwdActivity with
 * request code 1, and a result of 6 shows the success toast.
 */
package com.cytanix.app.wallet.bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.BankBindToast;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.wallet.common.WalletInfo;
import com.cytanix.app.wallet.money.WalletChargePwdActivity;
import com.cytanix.app.wallet.safemanager.WalletSetPwdActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

public class WalletBankCardListActivity extends BaseActivity2 {
	/** 银行卡列表 **/
	ListView cardList;
	/** 银行卡列表适配器 **/
	BankCardAdapter cardAdapter;
	/**
	 * Null when no "wallet_value" extra was passed, which skips the review-pending gate in
	 * onClick.
	 */
	WalletInfo cardInfo;
	ArrayList cards;
	private WalletApi walletApi = new WalletApi();

	/**
	 * Same query as onCreate, but with first argument 0 instead of 2 and a listener that receives
	 * no header view.
	 */
	public void loadCards() {
		walletApi.queryBankCards(0, 4, new BankCardReloadListener(this));
	}

	/***
	 * 跳转支付密码校验界面以解绑银行卡
	 ***/
	public void startPwdVerify(CytanixMap purseBank) {
		// Passes opeare_type 7 and the card map under "wallet_value2"; request code 1 is what
		// onActivityResult maps to the unbind toast.
		Intent intent;
		intent = new Intent(WalletBankCardListActivity.this, WalletChargePwdActivity.class);
		intent.putExtra("opeare_type", 7);
		intent.putExtra("wallet_value2", purseBank);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 1 shows a toast only for result 6; any other request shows the bind toast only
		// for result 7, as set by WalletAddBankActivity or forwarded by
		// WalletAddBankCardPreActivity.
		if (requestCode == 1) {
			if (resultCode == 6) {
				BankBindToast bindToast = new BankBindToast(this, "银行卡解绑成功");
				bindToast.display();
			}
		} else if (resultCode == 7) {
			BankBindToast bindToast = new BankBindToast(this, "银行卡绑定成功");
			bindToast.display();
		}

		// Reloads after every result, including cancelled ones.
		loadCards();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 返回
		case R.id.app_common_bar_left_iv:
			finish();
			break;

		// 点击添加银行或右上角添加文字
		case R.id.add_btn:
		case R.id.app_common_bar_right_tv:
			// 实名信息审核中
			if (cardInfo != null && cardInfo.certState == 1 && cardInfo.certResult == 0) {
				// certState 1 together with certResult 0 counts as still under review, and the add
				// flow stops with a toast.
				ToastUtil.toastLong("您已提交实名信息，我们将在2-3工作日完成审核请耐心等待！");
				return;
			}
			// 需要实名验证
			if (!SettingSPUtil.getBoolean("wallet_ceri_set")) {// 首先判断是否实名认证
				// Without the "wallet_ceri_set" flag, a dialog offers "去认证"; both buttons have
				// listeners that receive the dialog.
				ConfirmDialog dialog = new ConfirmDialog(this, 1);
				dialog.setMessage(getResources().getString(R.string.wallet_norealname_dialog_hint));
				dialog.setCancelText("否");
				dialog.setConfirmText("去认证");
				dialog.setCancelListener(new RealNameCancelListener(this, dialog));
				dialog.setConfirmListener(new RealNameConfirmListener(this, dialog));

				return;
			}
			
			// The "wallet_pwd_set" flag chooses between verifying the existing payment password
			// and setting a new one; both screens get opeare_type 6.
			if (SettingSPUtil.getBoolean("wallet_pwd_set")) {// 判断是否设置支付密码

				// Request code 7 is not checked in onActivityResult; only the returned result code
				// matters.
				Intent intent = new Intent(this, WalletChargePwdActivity.class);
				intent.putExtra("opeare_type", 6);
				startActivityForResult(intent, 7);
			} else {
				Intent intent = new Intent(this, WalletSetPwdActivity.class);
				intent.putExtra("opeare_type", 6);
				startActivityForResult(intent, 0);
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_bank_card_list);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.add_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_right_tv)).setText("添加");
		findViewById(R.id.app_common_bar_right_tv).setOnClickListener(this);
		findViewById(R.id.app_common_bar_right_tv).setVisibility(View.VISIBLE);
		// getSerializableExtra is read twice; a missing extra leaves cardInfo null.
		cardInfo = getIntent().getSerializableExtra("wallet_value") == null ? null : (WalletInfo) getIntent().getSerializableExtra("wallet_value");

		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("银行卡");

		cardList = (ListView) findViewById(R.id.buscard_manage_lv);

		cardList.setScrollingCacheEnabled(false);

		// The header is inflated without a parent and handed to BankCardLoadListener below.
		View headerView = getLayoutInflater().inflate(R.layout.include_buscard_manage, null);
		headerView.setOnClickListener(new BankCardHeaderClickListener(this));
        
		walletApi.queryBankCards(2, 4, new BankCardLoadListener(this, headerView));

	}

	@Override
	protected void onDestroy() {
		// The adapter is released before its reference is dropped.
		if (cardAdapter != null) {
			cardAdapter.release();
			cardAdapter = null;
		}
		walletApi = null;
		cardInfo = null;
		super.onDestroy();
	}

}
