/*
 * Runs the wallet home screen: onCreate wires each entry tile to onClick and asks WalletApi for
 * wallet data through WalletInfoCallback. onClick sends each tile to its screen, and tiles that
 * forward wallet data first show a toast and stop while walletInfo is null. The transfer, fish
 * recharge and change screens are started for result with request code 1, so returning from any of
 * them makes onActivityResult request the wallet data again through WalletInfoRefreshCallback.
 */
package com.cytanix.app.wallet.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.stock.StockMainActivity;
import com.cytanix.app.wallet.WalletBlueToothcardActivity;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.wallet.common.WalletInfo;
import com.cytanix.app.wallet.bank.WalletBankCardListActivity;
import com.cytanix.app.wallet.chargefish.WalletChargeFishActivity;
import com.cytanix.app.wallet.transfer.WalletTransferFriendActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ListDialog;

public class WalletMainActivityNew extends BaseActivity2 {
	
	TextView changeMoneyTv;
	ListDialog moreMenuDialog;
	/**
	 * Null by default; the transfer, fish recharge, bank card and change tiles check it before
	 * reading it.
	 */
	WalletInfo walletInfo;
	private WalletApi requester = new WalletApi();
	
	/**
	 * The first call only builds the dialog with its three items (transaction records, security
	 * management, real-name verification); later calls show it when it is not already showing. The
	 * item listener is replaced on every call.
	 */
	private void showMoreMenu() {
		if (moreMenuDialog == null) {
			String[] items = new String[] {"交易记录", "安全管理", "实名认证"};
			moreMenuDialog = new ListDialog(this, items, null);
		} else if (!moreMenuDialog.isShowing()) {
			moreMenuDialog.show();
		}
		moreMenuDialog.setOnItemClickListener(new MoreMenuItemListener(this));
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every startActivityForResult in onClick uses request code 1, so any return from those
		// screens refreshes wallet data whatever the result code; WalletMoneyActivityNew also sets
		// result 1 on each resume.
		if (requestCode == 1) {
			requester.request(1, 1, new WalletInfoRefreshCallback(this));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			this.finish();
			break;
		case R.id.trans_llyt:
			// 转账
			if (walletInfo == null) {
				toast("钱包信息获取失败，无法进行更多操作");
				return;
			}
			// Passes operation type 4, the balance and the whole WalletInfo.
			Intent Trans = new Intent(this, WalletTransferFriendActivity.class);
			Trans.putExtra("opeare_type", 4);
			Trans.putExtra("wallet_money", walletInfo.money);
			Trans.putExtra("wallet_value", walletInfo);
			startActivityForResult(Trans, 1);
			break;
		case R.id.chargefish_llyt:
			// 充值鱼
			if (walletInfo == null) {
				toast("钱包信息获取失败，无法进行更多操作");
				return;
			}
			Intent inChargeFish = new Intent(this, WalletChargeFishActivity.class);
			inChargeFish.putExtra("wallet_money", walletInfo.money);
			inChargeFish.putExtra("wallet_value", walletInfo);
			startActivityForResult(inChargeFish, 1);
			break;
		case R.id.bank_llyt:
			// 银行卡
			if (walletInfo == null) {
				toast("钱包信息获取失败，无法进行更多操作");
				return;
			}
			// Started without a result, so coming back from the bank card list does not trigger a
			// refresh.
			Intent inBankCard = new Intent(this, WalletBankCardListActivity.class);
			inBankCard.putExtra("wallet_value", walletInfo);
			startActivity(inBankCard);
			break;
		case R.id.money_llyt:
			//钱包零钱明细
			if (walletInfo == null) {
				toast("钱包信息获取失败，无法进行更多操作");
				return;
			}
			// Only the balance and card number are passed; WalletMoneyActivityNew divides the
			// balance by 100 for display and needs a card number of at least 8 characters.
			Intent inMoney = new Intent(this, WalletMoneyActivityNew.class);
			inMoney.putExtra("wallet_money", walletInfo.money);
			inMoney.putExtra("wallet_cardno", walletInfo.cardNo);
			startActivityForResult(inMoney, 1);
			break;
		// The stock, bus card and investment tiles need no wallet data, so they skip the null
		// check.
		case R.id.stock_llyt:
			//股票
			Intent inStock = new Intent(this, StockMainActivity.class);
			startActivity(inStock);
			break;
		case R.id.buscard_llyt:
			//公交卡
			Intent inBlueTooth = new Intent(this, WalletBlueToothcardActivity.class);
			startActivity(inBlueTooth);
			break;
		case R.id.investment_llyt:
			//投资
			MallNavigator.openInvestment(this);
			break;
		case R.id.more_tv:
			//更多
			showMoreMenu();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_main_new);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.mine_purse);
		changeMoneyTv = (TextView) findViewById(R.id.change_money_tv);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.money_llyt).setOnClickListener(this);
		findViewById(R.id.buscard_llyt).setOnClickListener(this);
		findViewById(R.id.more_tv).setOnClickListener(this);
		findViewById(R.id.bank_llyt).setOnClickListener(this);
		findViewById(R.id.trans_llyt).setOnClickListener(this);
		findViewById(R.id.chargefish_llyt).setOnClickListener(this);
		findViewById(R.id.investment_llyt).setOnClickListener(this);
		
		findViewById(R.id.blue_all_flyt).setVisibility(View.GONE);
		findViewById(R.id.blue_all_llyt).setVisibility(View.GONE);
		
		// Initial wallet data load; later loads come from onActivityResult.
		requester.request(1, 1, new WalletInfoCallback(this));
	}

	@Override
	protected void onDestroy() {
		walletInfo = null;
		requester = null;
		super.onDestroy();
	}
}
