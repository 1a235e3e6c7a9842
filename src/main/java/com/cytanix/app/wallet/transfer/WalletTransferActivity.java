/*
 * Runs a wallet transfer to one payee in two stages. First the Next button checks the amount and
 * account state, then a chain of dialogs reports back through onResult until the transfer request
 * is sent. onCreate requires a payee map under "wallet_value2" whose long at key 48 is nonzero,
 * and takes the payee id and the balance from it. The optional WalletInfo under "wallet_value"
 * only feeds the verification check. Tapping the avatar opens the friend picker for another payee,
 * which comes back through onActivityResult.
 */
package com.cytanix.app.wallet.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.cytanix.app.wallet.safemanager.WalletSetPwdActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

public class WalletTransferActivity extends BaseActivity2 implements OnMapResultListener {
	private long payeeId;
	private CytanixMap payeeInfo;
	private CytanixMap pendingInfo;
	
	EditText amountInput;
	private EditText descInput;
	Button nextButton;
	WalletInfo account;

	double amount;

	/**
	 * Held in hundredths of the currency unit: it is compared against amount * 100 and shown as
	 * balance / 100d.
	 */
	private long balance;

	private WalletApi walletService = new WalletApi();
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.head_iv:
			Intent intent = new Intent(WalletTransferActivity.this, WalletTransferFriendActivity.class);
			intent.putExtra("opeare_type", 13);
			// Request code 4 is the one onActivityResult checks for.
			WalletTransferActivity.this.startActivityForResult(intent, 4);
			break;
		case R.id.next_btn: // 转账第一步
			// The checks run in this order and stop at the first one that fails; the confirm
			// dialog opens only when every check passes.
			if (TextUtils.isEmpty(amountInput.getText().toString().trim())) {
				toast("请输入转账金额");
				break;
			}
			
			if (!SettingSPUtil.getBoolean("wallet_pwd_set")) {
				startActivity(new Intent(this, WalletSetPwdActivity.class));
				break;
			}
			
			amount = Double.valueOf(amountInput.getText().toString().trim());
			// Catches inputs such as "0", "0.0" or "0.00", which all parse to 0.
			if (amount == 0) {
				toast("转账最低金额为0.01元");
				break;
			}
			
			if (null != account && account.certState == 1 && account.certResult == 0) {
				ToastUtil.toastLong("您已提交实名信息，我们将在2-3工作日完成审核请耐心等待！");
				break;
			}
			
			if (!SettingSPUtil.getBoolean("wallet_ceri_set")) {
				final ConfirmDialog confirmDialog = new ConfirmDialog(this, 1);
				confirmDialog.setMessage(getResources().getString(R.string.wallet_norealname_dialog_hint));
				confirmDialog.setCancelText("否");
				confirmDialog.setConfirmText("去认证");
				confirmDialog.setConfirmListener(new CertifyListener(this, confirmDialog));
				confirmDialog.setCancelListener(new CertifyCancelListener(this, confirmDialog));
				break;
			}
			
			// Example: a balance of 5000 with an amount of 60 gives 5000 < 6000, so the message
			// reads 剩余50.0.
			if (balance < amount * 100) {
				final ConfirmDialog confirmDialog = new ConfirmDialog(this, 1);
				confirmDialog.setMessage("您零钱(剩余" + balance / 100d + ")余额不足");
				confirmDialog.setConfirmText("去充值");
				confirmDialog.setCancelText("否");
				confirmDialog.setConfirmListener(new RechargeListener(this, confirmDialog));
				break;
			}			
			
			ChargeConfirmDialog dialog = new ChargeConfirmDialog(this, null, balance, amount, 0, 4, false);
			dialog.setTargetName(((TextView) findViewById(R.id.name_tv)).getText().toString().trim());
			dialog.setOnResultListener(this);
			dialog.show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		final long friendCode;
		if (requestCode == 4 && data != null) {
			friendCode = data.getLongExtra("wallet_value", 0L);
			// A missing or zero id leaves the current payee as it was; resultCode itself is not
			// checked.
			if (friendCode == 0) {
				return;
			}
			payeeId = friendCode;
			CytanixApp.getInfoLoader().setName((TextView)findViewById(R.id.name_tv), this.payeeId, 0.6f);
			CytanixApp.getInfoLoader().setIcon((ImageView)findViewById(R.id.head_iv), this.payeeId, R.drawable.ic_default);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_transfer);		
		account = getIntent().getSerializableExtra("wallet_value") == null ? null : (WalletInfo) getIntent().getSerializableExtra("wallet_value");
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_transfer_accounts);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		payeeInfo = getIntent().getSerializableExtra("wallet_value2") == null ? null : (CytanixMap) getIntent().getSerializableExtra("wallet_value2");
		
		if (null == payeeInfo || payeeInfo.getLong(48) == 0) {
			toast("数据出错");
			finish();
			return;
		}
		
		payeeId = payeeInfo.getLong(48);
		balance = payeeInfo.getLong(5145);
		
		CytanixApp.getInfoLoader().setName((TextView)findViewById(R.id.name_tv), this.payeeId, 0.6f);
		CytanixApp.getInfoLoader().setIcon((ImageView)findViewById(R.id.head_iv), this.payeeId, R.drawable.ic_default);
		findViewById(R.id.head_iv).setOnClickListener(this);
		amountInput = (EditText) findViewById(R.id.input_et);
		descInput = (EditText) findViewById(R.id.desc_et);
		nextButton = (Button) findViewById(R.id.next_btn);
		amountInput.addTextChangedListener(new AmountWatcher(this));
		amountInput.setFilters(new InputFilter[] { WalletApi.decimalFilter(2) });
	}

	@Override
	protected void onDestroy() {
		account = null;
		walletService = null;		
		super.onDestroy();
	}
	
	@Override
	public void onResult(CytanixMap data) {
		if (data == null) {
			return;
		}

		switch ((int) data.getLong(662)) {
		case 0:
			// Adds the shortfall note when balance is below amount * 100, the same test the Next
			// button uses.
			String hint = balance >= amount * 100 ? "零钱(" + WalletApi.formatMoney(balance/100d) + ")" : "零钱(" + WalletApi.formatMoney(balance/100d) + ") 零钱不足";

			PayDialog pwdDialog = new PayDialog(this, hint, null, null);
			pwdDialog.setOnResultListener(this);
			pwdDialog.show();
			break;
		case 1:
			// Kept so that a later case 2 can read the token nested inside it.
			pendingInfo = data;			
			ChargeConfirmDialog dialog = new ChargeConfirmDialog(this, data.getString(256), balance, amount, 0, 4, false);
			dialog.setTargetName(((TextView) findViewById(R.id.name_tv)).getText().toString().trim());
			dialog.setOnResultListener(this);
			dialog.show();
			break;
		case 2:
			// Falls back to an empty token when case 2 arrives with no earlier case 1 result, or
			// without the nested map at 651.
			String token = pendingInfo != null && pendingInfo.getCytanixMap(651) != null ? pendingInfo.getCytanixMap(651).getString(5153) : "";
			// Math.round turns the double amount into whole hundredths: 0.29 * 100 is
			// 28.999999999999996, which rounds to 29, whereas a plain int cast would give 28.
			walletService.transfer(2, payeeInfo.getString(5136), data.getString(125), token,
					(int) Math.round(amount * 100), payeeId, descInput.getText().toString().trim(), payeeInfo.getString(5169), new TransferCallback(this));
			break;
		}
	}	
}
