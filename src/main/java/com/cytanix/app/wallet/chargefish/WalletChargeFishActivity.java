/*
 * A screen that charges a number of fish to an account, by default the logged-in one, and walks
 * through payment with dialogs. Tapping the head icon opens a friend picker, and its result
 * replaces accountCode. The next button first checks a stored flag for a payment password, then
 * loads bank cards through FishBankCardListener. Later steps come back into onResult as a
 * CytanixMap whose long under 662 selects the step: the pay dialog, the charge confirm dialog, the
 * fish charge request, or real-name certification. The activity registers itself as the result
 * listener on both dialogs it shows, so each step returns to the same switch.
 */
package com.cytanix.app.wallet.chargefish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.pool.listener.OnMapResultListener;
import com.cytanix.app.wallet.common.ChargeConfirmDialog;
import com.cytanix.app.wallet.common.PayDialog;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.wallet.common.WalletInfo;
import com.cytanix.app.wallet.common.BankBindToast;
import com.cytanix.app.wallet.safemanager.WalletSetPwdActivity;
import com.cytanix.app.wallet.transfer.WalletTransferFriendActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

/**
 * 充值鱼
 */
public class WalletChargeFishActivity extends BaseActivity2 implements OnMapResultListener {

	EditText inputEt;
	TextView payTv;
	TextView fishTv;
	Button nextBtn;
	
	WalletApi walletApi = new WalletApi();
	WalletInfo walletInfo;
	/**
	 * Compared against balance * 100 in onCreate and onResult, so balance is read in yuan while
	 * this value is in fen.
	 */
	long money; // 零钱，单位为分
	/**
	 * In yuan. For example, money 1250 with balance 12.5 gives 1250 >= 1250, so no shortage suffix
	 * is added.
	 */
	double balance;
	int fishCount; // 充值的鱼数
	private long accountCode; // 给谁充值
	String moneyText;

	ArrayList cardList; // 银行卡列表
	ArrayList selectedCards;// 支付的银行卡
	
	int pageCount;
	/**
	 * Keeps the map received with step 1 while the charge confirm dialog is open.
	 */
	CytanixMap pendingMap;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.head_iv: // 选择其他充值账户
			Intent intent=new Intent(this, WalletTransferFriendActivity.class);
			intent.putExtra("opeare_type", 3);
			// Request code 4 is matched in onActivityResult, which reads the chosen account from
			// the returned intent.
			startActivityForResult(intent, 4);
			break;
		case R.id.next_btn:
			// Without a payment password the user goes to the setup screen, and the break skips
			// loading bank cards.
			if(!SettingSPUtil.getBoolean("wallet_pwd_set")) { // 如果未设置支付密码
				startActivity(new Intent(this, WalletSetPwdActivity.class));
				break;
			}
			walletApi.loadBankCards(2, 4, new FishBankCardListener(this));
			break;
		}
	}

	private void showUserInfo(long account) {
		CytanixApp.getInfoLoader().setName((TextView) findViewById(R.id.name_tv), account, 0.6f);
		CytanixApp.getInfoLoader().setIcon((ImageView) findViewById(R.id.head_iv), account, R.drawable.ic_default);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_chargefish);
		
		// Stays null when the extra is absent, and the step 3 check in onResult handles that case.
		walletInfo = getIntent().getSerializableExtra("wallet_value") == null ? null : (WalletInfo)getIntent().getSerializableExtra("wallet_value");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		// The charge target starts as the user's own account until the picker returns another one.
		accountCode = mApplication.getAccountCode();
		// Falls back to 0 fen when the caller passes no amount.
		money = getIntent().getLongExtra( "wallet_money", 0);

		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_charge_fish);
		nextBtn = (Button) findViewById(R.id.next_btn);
		findViewById(R.id.head_iv).setOnClickListener(this);

		inputEt = (EditText) findViewById(R.id.input_et);
		payTv = (TextView) findViewById(R.id.pay_tv);
		fishTv = (TextView) findViewById(R.id.fish_tv);

		showUserInfo(accountCode);
		// Appends the shortage suffix only when money in fen is below balance in fen. For example,
		// 350 fen against a balance of 5.0 gives 350 < 500, so the text ends with 零钱不足.
		moneyText = money >= balance * 100.0 ? "零钱(" + WalletApi.formatMoney(money / 100.0) + ")" : "零钱(" + WalletApi.formatMoney(money / 100.0) + ") 零钱不足";
		selectedCards = new ArrayList<>();
		inputEt.addTextChangedListener(new FishInputWatcher(this));
	}

	/**
	 * 按类型处理回调结果
	 * @param e
	 */
	@Override
	public void onResult(CytanixMap e) {
		// A null map is ignored, so no step runs.
		if(e == null) return;
		// The step code is read as a long and cast to int for the switch.
		switch ((int) e.getLong(662)) {
		case 0:
			// Unlike moneyText, the raw quotient is concatenated here, so 350 fen shows as "¥3.5".
			String info = money >= balance * 100.0 ? "零钱(¥" + (money / 100.0) + ")" : "零钱(¥" + (money / 100.0) + ") 零钱不足";
			PayDialog pay = new PayDialog(this, info, selectedCards,cardList);
			pay.setOnResultListener(this);
			pay.show();
			break;
		case 1 :
			pendingMap = e;
			String tokenName = e.getString(256);
			ChargeConfirmDialog chargeDialog = new ChargeConfirmDialog(this, tokenName, money, balance, fishCount, 3, false);
			chargeDialog.setOnResultListener(this);
			chargeDialog.show();
			break;
		case 2 :
			showLoading(2);
			// The map is handed to FishChargeListener so the response handler still has this
			// step's data.
			walletApi.requestFishCharge(0, 236, accountCode, pageCount, 0, 0, new FishChargeListener(this,e));
			break;
		case 3 :  // 已提交实名信息，等待审核
			// A submitted certification that is still under review (certState 1, certResult 0)
			// only shows a toast, and the break skips the certification flow.
			if(walletInfo != null && walletInfo.certState == 1 && walletInfo.certResult == 0) {
				ToastUtil.toastLong("您已提交实名信息，我们将在2-3工作日完成审核请耐心等待！");
				break;
			}
			// 如果未实名
			if(!SettingSPUtil.getBoolean("wallet_ceri_set")) {
				ConfirmDialog mDialog = new ConfirmDialog(this, 1);
				mDialog.setMessage(getResources().getString(R.string.wallet_norealname_dialog_hint));
				mDialog.setCancelText("否");
				mDialog.setConfirmText("去认证");
				mDialog.setConfirmListener(new RealNameCertListener(this, mDialog));
				mDialog.setCancelListener(new RealNameCancelListener(this,mDialog));
			} else {
				WalletApi.startRealNameCert(this);
			}
			break;
		}
	}
	
	
	/**
	 * 执行结果的处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择充值账户的回调
		if (requestCode == 4 && data != null) {
			// If the picker returns no account extra, the user's own account is used.
			accountCode = data.getLongExtra("wallet_value", mApplication.getAccountCode());
			showUserInfo(accountCode);
		}
		// 银行卡绑定成功
		if(resultCode == 7) {
			new BankBindToast(this, "银行卡绑定成功").show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// Clears the references held by the activity before the base class tears it down.
		walletInfo = null;
		walletApi = null;
		super.onDestroy();
	}
}
