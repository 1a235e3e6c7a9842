/*
 * Binds a bank card to the wallet. The user arrives with a card already chosen, or picks one in
 * WalletBankNameListActivity. They then enter the reserved phone, a CVV2 for credit cards and an
 * SMS code, and submit. The card fields are shared by onClick, submit and onActivityResult, which
 * rebuild the same CytanixMap card payload for both the verify-code request and the bind. The
 * agreement box detaches or reattaches the next button's click listener, and cardTypeMismatch, set
 * when a re-picked card differs, stops submit from running. With operateType 6 the bind request is
 * sent from here; otherwise WalletSetPwdActivity takes over, and its return closes this screen
 * with result 7.
 */
package com.cytanix.app.wallet.bank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.wallet.safemanager.WalletSetPwdActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

public class WalletAddBankActivity extends BaseActivity2 {
	/** 银行预留手机号 **/
	EditText phoneEdit;
	/** 验证码 **/
	private EditText codeEdit;
	/** cv2安全码 **/
	private EditText cv2Edit;
	/** 所选卡的类型 */
	private TextView cardTypeView, checkView;
	/** 验证码相关 **/
	String verifyId;
	/**
	 * Read from codeEdit in submit and sent together with verifyId; verifyId is package-private so
	 * same-package helpers can write it, while this class only reads it.
	 */
	private String verifyCode;
	/** 卡号 **/
	private String cardNo;
	/** 银行编号 **/
	private String bankCode;
	/**
	 * Loaded once from SettingSPUtil "wallet_name" in onCreate and sent under key 5156 in both the
	 * verify-code and bind payloads.
	 */
	private String walletName;
	private WalletApi walletApi = new WalletApi();
	/** 默认为提现卡D, 信用卡为C **/
	private String cardType = "D";
	/*** 默认为个人操作 ***/
	private String personType = "P";
	/** 预留手机号 **/
	private String reservePhone;
	/** cv2 **/
	private String cvv2;
	/**
	 * Reset to 60 by startCountdown; package-private so AddBankCountdownRunnable, which is given
	 * this activity, can reach it.
	 */
	int countdown = 60;
	/** 操作类型 **/
	private int operateType;
	/** 所选银行或卡类型是否与卡号不匹配 **/
	private boolean cardTypeMismatch;
	/**
	 * The CVV2 checks compare this with equals, so only the exact text "信用卡" makes CVV2 mandatory,
	 * while onCreate uses contains("信用") to choose the card type.
	 */
	private String cardTypeName = "";
	/**
	 * Starts true, so the agreement box begins checked; each tap on check_tv flips it.
	 */
	boolean agreed = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			showGiveUpDialog();
			break;
		case R.id.rule_tv:
			MallNavigator.openWalletRule(this);
			break;
		case R.id.check_tv:
			// Unchecking removes the next button's listener and greys it, so a tap on next does
			// nothing until the box is checked again.
			if (agreed) {
				checkView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_uncheck, 0, 0, 0);
				findViewById(R.id.next_btn).setOnClickListener(null);
				findViewById(R.id.next_btn).setBackgroundResource(R.drawable.btn_chat_gray);
				agreed = false;
			} else {
				// Rechecking rewires next only if the phone is non-empty and the trimmed code is
				// longer than 5 characters: "123456" passes, "12345" leaves the button detached.
				if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && !TextUtils.isEmpty(codeEdit.getText().toString().trim())
						&& codeEdit.getText().toString().trim().length() > 5) {
					findViewById(R.id.next_btn).setOnClickListener(this);
					findViewById(R.id.next_btn).setBackgroundResource(R.drawable.bg_common_blue_btn_selector);
				}
				checkView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_checked, 0, 0, 0);
				agreed = true;
			}
			break;
		// 获取验证码
		case R.id.getcode_tv:
			reservePhone = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(reservePhone)) {
				toast("请填写银行预留手机号");
				return;
			}
			// Only the length is checked: a 10-character entry is rejected, while 11 or more
			// characters pass.
			if (reservePhone.length() < 11) {
				toast("手机号码格式不正确");
				return;
			}
			cvv2 = cv2Edit.getText().toString().trim();
			if (cardTypeName.equals("信用卡") && TextUtils.isEmpty(cvv2)) {
				toast("请填写信用卡背后的安全码");
				return;
			}

			// Builds the inner card map from the current fields; the same keys are built again in
			// submit.
			CytanixMap value = new CytanixMap();
			value.put(5161, cardNo);
			value.put(5153, bankCode);
			value.put(5156, walletName);
			value.put(5157, cardType);
			value.put(5158, personType);
			value.put(5160, reservePhone);
			// CVV2 is added only when entered, so a debit payload carries no key 5159.
			if (!TextUtils.isEmpty(cvv2)) {
				value.put(5159, cvv2);
			}
			// Wraps the card map under 5152, next to the "wallet_value" string extra under 5137
			// and the fixed "B01" under 5139; AddBankVerifyCodeListener receives the reply.
			CytanixMap purse_bank = new CytanixMap();
			purse_bank.put(5137, getIntent().getStringExtra("wallet_value"));
			purse_bank.put(5152, value);
			purse_bank.put(5139, "B01");
			walletApi.sendVerifyCode(2, purse_bank, new AddBankVerifyCodeListener(this));
			break;
			
			// 下一步
		case R.id.next_btn:
			// cardTypeMismatch is set in onActivityResult when a re-picked card does not match the
			// current one; while it is set, only the dialog is prepared and submit never runs.
			if (cardTypeMismatch) {
				ConfirmDialog dialog = new ConfirmDialog(this, 0);
				dialog.setMessage("所属银行或卡类型错误，请核对后再试");
				dialog.setCancelListener(new AddBankMismatchDialogListener(this, dialog));
				return;
			}
			submit();
			break;
			
			// 选择银行卡类型
		case R.id.card_type_tv:
			// Request code 2 is the only one whose data onActivityResult applies.
			startActivityForResult(new Intent(this, WalletBankNameListActivity.class), 2);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wallet_add_bank);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_addbank);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.check_tv).setOnClickListener(this);

		checkView = (TextView) findViewById(R.id.check_tv);
		getCodeView = (TextView) findViewById(R.id.getcode_tv);
		getCodeView.setOnClickListener(this);

		codeEdit = (EditText) findViewById(R.id.code_et);

		phoneEdit = (EditText) findViewById(R.id.phone_et);
		cv2Edit = (EditText) findViewById(R.id.cv2_et);

		findViewById(R.id.rule_tv).setOnClickListener(this);
		cardTypeView = (TextView) findViewById(R.id.card_type_tv);
		cardTypeView.setOnClickListener(this);

		// The "opeare_type" extra decides the last step: 6 labels the button "完成" and binds
		// directly in submit, and any other value hands off to the password screen.
		operateType = getIntent().getIntExtra("opeare_type", 0);
		if (operateType == 6) {
			((Button) findViewById(R.id.next_btn)).setText("完成");
		} else {
			((Button) findViewById(R.id.next_btn)).setText("下一步");
		}

		walletName = SettingSPUtil.getString("wallet_name");

		// 如果是修改银行卡
		CytanixMap bankInfo = null;
		// The card is read from "wallet_value2", but only when a "wallet_value" extra is present.
		if (getIntent().getSerializableExtra("wallet_value") != null) {
			bankInfo = (CytanixMap) getIntent().getSerializableExtra("wallet_value2");
		}

		if (bankInfo != null) {

			bankCode = bankInfo.getString(5153);
			cardNo = bankInfo.getString(5161);
			cardTypeName = WalletApi.getCardTypeName(bankInfo.getString(5157));
			// A type name containing "信用" selects credit type C and shows the CVV2 rows; anything
			// else selects D and hides them.
			if (cardTypeName.contains("信用")) {
				cardType = "C";
				findViewById(R.id.cv2_llyt).setVisibility(View.VISIBLE);
				findViewById(R.id.cv2_v).setVisibility(View.VISIBLE);
			} else {
				cardType = "D";
				findViewById(R.id.cv2_llyt).setVisibility(View.GONE);
				findViewById(R.id.cv2_v).setVisibility(View.GONE);
			}
			cardTypeView.setText(cardNo + "  " + cardTypeName);

		}

		codeEdit.addTextChangedListener(new AddBankCodeWatcher(this));

	}

	private void showGiveUpDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this, 1);
		dialog.setMessage("是否放弃绑定银行卡?");
		dialog.setConfirmText("是");
		dialog.setCancelText("否");
		dialog.setCancelListener(new AddBankGiveUpCancelListener(this, dialog));
		dialog.setConfirmListener(new AddBankGiveUpConfirmListener(this, dialog));

	}

	/**
	 * Validates the phone, then the CVV2 (exact "信用卡" only), then the code; the first failure
	 * toasts and returns. Unlike the get-code branch, the phone length is not checked here.
	 */
	private void submit() {
		reservePhone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(reservePhone)) {
			toast("请填写银行预留手机号");
			return;
		}
		cvv2 = cv2Edit.getText().toString().trim();
		if (cardTypeName.equals("信用卡") && TextUtils.isEmpty(cvv2)) {
			toast("请填写信用卡背后的安全码");
			return;
		}
		verifyCode = codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			toast("请输入收到的短信验证码");
			return;
		}

		CytanixMap map = new CytanixMap();

		// Always true here, because an empty code returned above.
		if (!TextUtils.isEmpty(verifyCode)) {
			map.put(5140, verifyId);
			map.put(5141, verifyCode);
		}

		// 绑定银行卡时填入的购卡信息
		CytanixMap value = new CytanixMap();
		value.put(5161, cardNo);
		// 银行代码
		value.put(5153, bankCode);
		value.put(5156, walletName);
		// 银行卡类型
		value.put(5157, cardType);
		value.put(5158, personType);
		value.put(5160, reservePhone);
		if (!TextUtils.isEmpty(cvv2)) {
			value.put(5159, cvv2);
		}

		// Direct bind: the verify fields, the "wallet_value" string and the card map go to
		// bindBankCard, and AddBankSubmitListener handles the reply.
		if (operateType == 6) {
			map.put(5137, getIntent().getStringExtra("wallet_value"));
			map.put(5152, value);
			walletApi.bindBankCard(2, map, new AddBankSubmitListener(this));

		} else {// 绑定银行卡
			// Hands off to WalletSetPwdActivity with request code 1; onActivityResult then
			// finishes this screen with result 7 whatever result code comes back.
			Intent intent = new Intent(this, WalletSetPwdActivity.class);
			intent.putExtra("opeare_type", 6);
			intent.putExtra("wallet_value", map);
			intent.putExtra("wallet_value2", value);// 绑定银行卡时的要传的实体类
			startActivityForResult(intent, 1);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so Activity's default back handling is not reached
		// from here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showGiveUpDialog();
		}
		return false;
	}

	TextView getCodeView;

	/**
	 * Restarts the countdown at 60 and posts the first tick one second later on a Handler bound to
	 * the calling thread's Looper; the runnable is given that handler.
	 */
	final void startCountdown() {

		countdown = 60;

		Handler handler = new Handler();
		handler.postDelayed(new AddBankCountdownRunnable(this, handler), 1000L);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 1 finishes with result 7 for any result code; the code below still runs before
		// super is called.
		if (requestCode == 1) {
			setResult(7);
			finish();
		}

		// 请求银行卡信息
		if (data != null) {
			// Request 3 passes this check but falls into default, so only request 2 changes any
			// state.
			if (requestCode == 2 || requestCode == 3) {
				CytanixMap tempMap = (CytanixMap) data.getSerializableExtra("wallet_value");
				switch (requestCode) {
				case 2:
					// First pick: no card yet, so the picked one is adopted. Key 662 = 0 gives
					// "储蓄卡" with type D and hidden CVV2 rows, while 1 gives "信用卡" with type C and
					// shown rows.
					if (TextUtils.isEmpty(cardNo)) {
						cardTypeMismatch = false;
						cardNo = tempMap.getString(5161);
						cardTypeName = tempMap.getLong(662) == 0 ? "储蓄卡" : "信用卡";
						if (tempMap.getLong(662) == 1) {
							cardType = "C";
							findViewById(R.id.cv2_llyt).setVisibility(View.VISIBLE);
							findViewById(R.id.cv2_v).setVisibility(View.VISIBLE);
						} else {
							cardType = "D";
							findViewById(R.id.cv2_llyt).setVisibility(View.GONE);
							findViewById(R.id.cv2_v).setVisibility(View.GONE);
						}
						cardTypeView.setText(cardNo + "  " + cardTypeName);

					} else {

						// Re-pick: it matches when cardNo contains the picked number and
						// cardTypeName contains the picked name. For example, cardNo "6222001122"
						// matches a picked "622200". On a mismatch the picked values are only
						// displayed: cardNo and cardType keep their old values and
						// cardTypeMismatch blocks next.
						String tempCardNo = tempMap.getString(5161);
						String tempCardName = tempMap.getLong(662) == 0 ? "储蓄卡" : "信用卡";
						if (cardNo.contains(tempCardNo) && cardTypeName.contains(tempCardName)) {
							cardTypeMismatch = false;
							if (tempMap.getLong(662) == 1) {
								cardType = "C";
								findViewById(R.id.cv2_llyt).setVisibility(View.VISIBLE);
								findViewById(R.id.cv2_v).setVisibility(View.VISIBLE);
							} else {
								cardType = "D";
								findViewById(R.id.cv2_llyt).setVisibility(View.GONE);
								findViewById(R.id.cv2_v).setVisibility(View.GONE);
							}
							cardTypeView.setText(cardNo + "  " + cardTypeName);
						} else {
							cardTypeMismatch = true;
							if (tempMap.getLong(662) == 1) {
								findViewById(R.id.cv2_llyt).setVisibility(View.VISIBLE);
								findViewById(R.id.cv2_v).setVisibility(View.VISIBLE);
							} else {
								findViewById(R.id.cv2_llyt).setVisibility(View.GONE);
								findViewById(R.id.cv2_v).setVisibility(View.GONE);
							}
							cardTypeView.setText(tempCardNo + "  " + tempCardName);
						}

					}
					break;

				default:
					break;
				}

			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * "重试" is the cancel side and "忘记密码" the confirm side; each listener gets the dialog.
	 */
	final void showPasswordErrorDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this, 1);
		dialog.setMessage("支付密码错误，请重试");
		dialog.setConfirmText("忘记密码");
		dialog.setCancelText("重试");
		dialog.setCancelListener(new AddBankPwdRetryListener(this, dialog));
		dialog.setConfirmListener(new AddBankPwdForgetListener(this, dialog));

	}

	@Override
	protected void onDestroy() {
		if (walletApi != null) {
			walletApi = null;
		}
		super.onDestroy();
	}

}
