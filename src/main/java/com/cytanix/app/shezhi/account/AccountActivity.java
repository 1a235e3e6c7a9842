/*
 * Shows the account settings screen with the phone number, account id and account state, plus rows
 * that open the id, password, card, state and secretary screens. onCreate reads the phone number
 * from FriendDataHelper. When it is blank, it calls startNetaOperation with input 17. Both
 * netaOperation and netaOperationRet act only when YuyouMgr.isIntParam matches 17, and they fill
 * the phone and id rows once the flag request gives 0. The accountID field, set by showAccountID,
 * decides what the id row opens, and onActivityResult refreshes the id or state row when a child
 * screen returns 808.
 */
package com.cytanix.app.shezhi.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.shezhi.card.YaoqingmaLvActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouMgr;

/**
 * 我的帐号
 */
public class AccountActivity extends CytanixActivity{
	
	private TextView tv_phone;
	private TextView tv_baiyu;
	private TextView pwdTv;
	private String accountID;

	//显示百鱼号设置状态
	private void showAccountID() {
		// Cached in accountID so that onClick can pick the id row's target without reading
		// FriendDataHelper again.
		accountID = FriendDataHelper.getAccountId(application);
		// An id that StringHelper.isPhoneNumber accepts is shown as unset ("未设置"), so an id in
		// phone-number form counts as no chosen id.
		if(!StringHelper.isPhoneNumber(accountID)) {
			tv_baiyu.setText(accountID);
		}else {
			tv_baiyu.setText("未设置");
		}
	}
	
	private void showAccountState() {
		TextView stateTv = (TextView) findViewById(R.id.account_tv_state);
		View stateLayout = findViewById(R.id.rlyt_state);
		View stateIcon = findViewById(R.id.account_iv_state);
		// Only the value 1 under key 11L marks the abnormal state. Only then is the row clickable
		// and routed to onClick, which opens ChangeStateActivity with request 804.
		if(SettingsStore.getLastTime(application, 11L) == 1) {
			stateTv.setText("异常");
			stateLayout.setClickable(true);
			stateLayout.setOnClickListener(this);
			stateIcon.setVisibility(View.VISIBLE);
		}else {
			stateTv.setText("无异常");
			// A listener attached earlier in the abnormal branch stays in place, so
			// setClickable(false) is what stops taps once the state clears.
			stateLayout.setClickable(false);
			stateIcon.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected Object netaOperation(Object input) {
		if(YuyouMgr.isIntParam(input, 17)) {
			AccountService accountService = new AccountService((CytanixApplication) application);
			return accountService.setFlagValue(8);
		}
		return 0;
	}
	
	@Override
	protected void netaOperationRet(int type, Object input, Object output) {
		if(YuyouMgr.isIntParam(input, 17)) {
			//获取鱼账号
			if(type == 0 && (Integer) output == 0) {
				// Reached only when type is 0 and output is 0. If the stored phone is still blank,
				// nothing is filled and no toast is shown either.
				String phoneNumber = FriendDataHelper.getInfoPhone(application);
				if(!StringHelper.isBlank(phoneNumber)){
					tv_phone.setText(phoneNumber);
					showAccountID();
				}
				
				return;
			}else {
				// Any non-zero type or non-zero output ends here.
				toast("获取百鱼号失败");
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 805 comes from ChangeIDActivity and 804 from ChangeStateActivity. Each needs
		// result 808 to refresh, so a cancel or any other result leaves the rows as they were.
		if(requestCode == 805 && resultCode == 808) {
			showAccountID();
		}else if(requestCode == 804 && resultCode == 808) {
			showAccountState();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_iv_back:
				finish();
				break;
			case R.id.rlyt_card:
				startActivity(new Intent(this, YaoqingmaLvActivity.class));
				break;
			case R.id.rlyt_pwd:
				startActivity(new Intent(this, ChangePasswordActivity.class));
				break;
			case R.id.rlyt_state:
				startActivityForResult(new Intent(this, ChangeStateActivity.class), 804);
				break;
			// With a blank accountID, such as before the request from onCreate has filled it, a
			// tap does nothing. An id that is not in phone form opens ExistAccountActivity with it
			// as the "account" extra. A phone-form id opens ChangeIDActivity for result 805.
			case R.id.rlyt_baiyu:
				//已设置百鱼号则显示，否则跳转到设置百鱼号的界面
				if(!StringHelper.isBlank(accountID)) {
					if(!StringHelper.isPhoneNumber(accountID)) {
						Intent intent = new Intent(this, ExistAccountActivity.class);
						intent.putExtra("account", accountID);
						startActivity(intent);
					}else {
						startActivityForResult(new Intent(this, ChangeIDActivity.class), 805);
					} 
				}
				break;
			case R.id.rlyt_secret:
				startActivity(new Intent(this, MySecretaryActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_account_activity);
		((TextView)findViewById(R.id.app_tv_barname)).setText(R.string.account);
		tv_phone = (TextView) findViewById(R.id.account_tv_phonenumber);
		
		tv_baiyu = (TextView) findViewById(R.id.account_tv_baiyu);
		
		String phoneNumber = FriendDataHelper.getInfoPhone(application);
		if(!StringHelper.isBlank(phoneNumber)){
			tv_phone.setText(phoneNumber);
			showAccountID();
		} else {
			// Without a stored phone, both the phone and id rows stay empty until netaOperationRet
			// fills them.
			startNetaOperation(2, 17);
		}
		findViewById(R.id.rlyt_baiyu).setOnClickListener(this);
		
		showAccountState();
		
		pwdTv = (TextView) findViewById(R.id.account_tv_pwd);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.rlyt_pwd).setOnClickListener(this);
		findViewById(R.id.rlyt_card).setOnClickListener(this);
		findViewById(R.id.rlyt_secret).setOnClickListener(this);
		
		pwdTv.setText("");
	}

}
