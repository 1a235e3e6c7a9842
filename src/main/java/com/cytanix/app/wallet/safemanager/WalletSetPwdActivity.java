/*
 * Collects a six-digit wallet payment password on a custom keypad and sends it to the wallet API
 * in a mode chosen by the opeare_type extra: 0 first set, 2 change, 5 reset after forgetting, 6
 * set while adding a bank card, 7 unbind a bank card. Each key press arrives in onKeyPressed,
 * which fills oldPwd, firstPwd or secondPwd at index digitCount and redraws the six dot boxes.
 * After a first six-digit entry the screen asks for it again. A full second entry makes the next
 * button clickable, and onClick then compares the two entries and builds the request.
 */
package com.cytanix.app.wallet.safemanager;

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
 * 设置、修改密码
 */
public class WalletSetPwdActivity extends BaseActivity2 implements KeyBoardListener {

	TextView noticeTv;
	int operateType = 0;
	/**
	 * True until a six-digit new-password entry is accepted in onKeyPressed; after that, digits go
	 * to secondPwd.
	 */
	boolean isFirstInput = true;
	/**
	 * In type 2, while this stays true, first-entry digits fill oldPwd instead of firstPwd.
	 */
	boolean hasOldPwd = true;

	KeyBoardView keyBoard;
	/**
	 * Digits in the current entry, 0 to 6; it is both the next index to fill and the number of
	 * boxes showing a dot.
	 */
	int digitCount;
	
	ArrayList<TextView> pwdViews = new ArrayList<TextView>();

	/** 第一次输入 */
	private String[] firstPwd = new String[6];
	/** 第二次输入 */
	String[] secondPwd = new String[6];
	/** 旧密码 */
	private String[] oldPwd = new String[6];
	
	private WalletApi walletRequest = new WalletApi();
	
	/**
	 * 检查第一次输入和第二次输入的密码是否一致
	 */
	private boolean firstMatchesSecond() {
		// Walks all six slots and returns false at the first index where the two entries differ.
		for (int i = 0; i < 6 ; i++) {
			if (firstPwd[i] != secondPwd[i]) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 检查第一次输入的密码是否与旧密码一致
	 */
	private boolean matchesOldPwd() {
		// Used in type 2 to turn away a new password equal to the old one.
		for (int i = 0; i < 6 ; i++) {
			if (firstPwd[i] != oldPwd[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 忘记密码，重写提示或者重新输入提示
	 */
	final void showWrongPwdDialog() {
		ConfirmDialog confirmDialog = new ConfirmDialog(this, 1);
		confirmDialog.setMessage("支付密码错误，请重试");
		confirmDialog.setConfirmText("忘记密码");
		confirmDialog.setCancelText("重试");
		confirmDialog.setConfirmListener(new ForgetPwdDialogListener(this, confirmDialog));
		confirmDialog.setCancelListener(new RetryDialogListener(this, confirmDialog));
	}

	@Override
	public void onKeyPressed(String str) {
		// A digit pressed when six are already entered is ignored.
		if (!str.equals("del") && digitCount == 6) {

		} else {
			if (str.equals("del") && digitCount > 0) {
				// Backspace steps back first and then blanks that slot: with digitCount 3 it
				// clears index 2 and leaves 2.
				digitCount--;
				if (isFirstInput) {
					if (hasOldPwd && operateType == 2) {
						oldPwd[digitCount] = "";
					} else {
						firstPwd[digitCount] = "";
					}
				} else {
					secondPwd[digitCount] = "";
				}

			} else if (str.equals("del") && digitCount == 0) {
				return;
			} else if (!str.equals("del")){ 
				// A digit goes into the slot at digitCount before the count rises: with 3 entered,
				// "7" lands at index 3 and the count becomes 4.
				if (isFirstInput) {
					if (hasOldPwd && operateType == 2) {
						oldPwd[digitCount] = str;						
					} else {
						firstPwd[digitCount] = str;
					}
				} else {
					secondPwd[digitCount] = str;
				}

				digitCount++;
			}
			
			// Boxes are redrawn from the count alone: those below digitCount show a dot and the
			// rest are blank.
			for (int i = 0; i < 6; i++) {
				if (i < digitCount) {
					pwdViews.get(i).setText("●");
				} else {
					pwdViews.get(i).setText("");
				}
			}
			if (digitCount == 6) {
				if (isFirstInput) {
					if (operateType == 2 && hasOldPwd) {
						String oldPwdStr = "";
						for (int i = 0; i < 6; i++) {
							oldPwdStr += oldPwd[i];
						}
						// The old password is checked by the server first and OldPwdCheckCallback
						// gets the result; the entry is cleared below in either case.
						walletRequest.checkPayPwd(2, oldPwdStr, new OldPwdCheckCallback(this));
					} else {
						/*** 修改支付密码时候，用旧密码修改与新密码一样  **/
						if (operateType == 2 && matchesOldPwd()) {
							noticeTv.setText("新旧密码不能一样请重新输入");
							digitCount = 0;
							for (int i = 0; i < 6; i++) {
								pwdViews.get(i).setText("");
							}
							return;
						}
						/**  如果是忘记密码过来的  **/
						if (operateType == 5) {
							noticeTv.setText("请再次输入新的6位支付密码");
						} else {
							noticeTv.setText(R.string.wallet_safe_setpwd_hint_again);
						}
						
						findViewById(R.id.next_btn).setVisibility(View.VISIBLE);
						// From here the next button is visible but not yet clickable.
						isFirstInput = false;
					}
					try {
						// Clearing runs after both branches, so the next entry starts again at
						// index 0.
						digitCount = 0;
						for (int i = 0; i < 6; i++) {
							pwdViews.get(i).setText("");
						}
					} catch (Exception e) {
					}
				} else {
					// The click listener is attached only once the second entry reaches six
					// digits, so the next_btn case in onClick runs only after that.
					findViewById(R.id.next_btn).setOnClickListener(this);
					findViewById(R.id.next_btn).setBackgroundResource(R.drawable.bg_common_blue_btn_selector);
				}
			} else {
				if (!isFirstInput) {
					// Dropping below six digits on the second entry greys the button again.
					findViewById(R.id.next_btn).setBackgroundResource(R.drawable.btn_chat_gray);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.next_btn:
			// Types 0 and 5 differ only in the call: 0 sets a password with no old one, while 5
			// resets it using the codes WalletForgetPwdActivity put in wallet_value and
			// wallet_value2.
			if (operateType == 0 || operateType == 5) {
				if (firstMatchesSecond()) {
					
					String secondPwdStr = "";
					for (int i = 0; i < 6; i++) {
						secondPwdStr += secondPwd[i];
					}
					
					if (operateType == 0) {
						walletRequest.setPayPwd(1, null, secondPwdStr, new FirstSetPwdCallback(this));
					} else {
						walletRequest.resetPayPwd(2, secondPwdStr, getIntent().getStringExtra("wallet_value"), getIntent().getStringExtra("wallet_value2"), new ChangeFinishCallback(this));
					}
					
				} else {
					// On a mismatch a dialog explains it and RetryPwdListener handles its confirm
					// button.
					ConfirmDialog confirmDialog = new ConfirmDialog(this, 0);
					confirmDialog.setMessage("两次输入的密码不一致");
					confirmDialog.setConfirmListener(new RetryPwdListener(this, confirmDialog));
				}
			} else if (operateType == 2) {
				if (firstMatchesSecond()) {
					
					String secondPwdStr = "";
					String oldPwdStr = "";
					for (int i = 0; i < 6; i++) {
						secondPwdStr += secondPwd[i];
						oldPwdStr +=oldPwd[i];
					}
					// Change mode sends the old password typed at the start together with the new
					// one, and ChangePwdCallback handles the reply.
					walletRequest.setPayPwd(1, oldPwdStr, secondPwdStr, new ChangePwdCallback(this));

				} else {
					ConfirmDialog confirmDialog = new ConfirmDialog(this, 0);
					confirmDialog.setMessage("与前面输入的新密码不一致，请重新输入");
					confirmDialog.setConfirmListener(new MismatchDialogListener(this, confirmDialog));
				}
			} else if (operateType == 6) {
				if (firstMatchesSecond()) {
					
					String pwdStr = "";
					for (int i = 0; i < 6; i++) {
						pwdStr += secondPwd[i];
					}
					
					// Type 6 sends the new password with no old one, like type 0, but the reply
					// goes to SetPwdCallback.
					walletRequest.setPayPwd(1, null, pwdStr, new SetPwdCallback(this));

				} else {
					ConfirmDialog confirmDialog = new ConfirmDialog(this, 0);
					confirmDialog.setMessage("两次输入的密码不一致");
					confirmDialog.setConfirmListener(new MismatchTipListener(this, confirmDialog));
				}
			} else if(operateType == 7){
				if (firstMatchesSecond()) {
					
					String pwdStr = "";
					for (int i = 0; i < 6; i++) {
						pwdStr += secondPwd[i];
					}
					
					CytanixMap map = new CytanixMap();
					// For type 7 the caller must pass an CytanixMap as a serializable extra. It is
					// nested under 5152, next to the password under 5137.
					CytanixMap cardMap = (CytanixMap) getIntent().getSerializableExtra("wallet_value2");
					
					map.put(5137, pwdStr);
					map.put(5152, cardMap);
					
					// BindCardCallback handles the reply to the unbinding request.
					walletRequest.unsignBank(2, map, new BindCardCallback(this));

				} else {
					ConfirmDialog confirmDialog = new ConfirmDialog(this, 0);
					confirmDialog.setMessage("两次输入的密码不一致");
					confirmDialog.setConfirmListener(new UnbindMismatchListener(this, confirmDialog));
				}
			}else{
				// Any other type closes the screen without a request.
				finish();
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from request 1 (the card number screen) closes this screen. A result of 7 is
		// passed on to the caller first.
		if (requestCode == 1) {
			if (resultCode == 7) {
				setResult(7);
			}
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_setpwd);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		noticeTv = (TextView) findViewById(R.id.pwd_notice);
		pwdViews.add((TextView) findViewById(R.id.pwd1_tv));
		pwdViews.add((TextView) findViewById(R.id.pwd2_tv));
		pwdViews.add((TextView) findViewById(R.id.pwd3_tv));
		pwdViews.add((TextView) findViewById(R.id.pwd4_tv));
		pwdViews.add((TextView) findViewById(R.id.pwd5_tv));
		pwdViews.add((TextView) findViewById(R.id.pwd6_tv));

		// The type is read once here; an absent extra gives 0, the first-time setup mode.
		operateType = getIntent().getIntExtra("opeare_type", 0);
		if (operateType == 2) {
			noticeTv.setText(R.string.wallet_safe_old_pwd);
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_safe_change_pwd);
		} else if (operateType == 6) {
			noticeTv.setText(R.string.wallet_safe_setpwd_hint_in);
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_addbank);
		} else if (operateType == 7) {
			noticeTv.setText(R.string.wallet_safe_setpwd_hint_in);
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_unsignBank);
		}else if(operateType == 5){
			noticeTv.setText("请输入新的6位支付密码");
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_safe_setpwd_title);
		}else {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_safe_setpwd_title);
		}

		keyBoard = new KeyBoardView(this);
		keyBoard.setKeyBoardListener(this);
		
		// DelayedFocusTask is posted on the last box and runs after one second.
		findViewById(R.id.pwd6_tv).postDelayed(new DelayedFocusTask(this), 1000L);
		
	}
	
	@Override
	protected void onDestroy() {
		walletRequest = null;
		if (keyBoard != null) {
			// The keypad is destroyed and released before the activity is torn down.
			keyBoard.destroy();
			keyBoard = null;
		}
		super.onDestroy();
	}
}
