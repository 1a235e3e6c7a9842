/*
 * Shows the wallet security menu with four choices: change payment password, forgotten password,
 * change gesture password, and a toggle that turns gestures on or off. Gesture state comes from
 * the stored flag wallet_gesture_pwd_set. Both onCreate and onActivityResult apply it by showing
 * or hiding the change-gesture row and swapping the toggle icon. The toggle click reads that row's
 * visibility to pick which screen to open. Both toggle paths use request code 5, so the display is
 * refreshed from storage on return.
 */
package com.cytanix.app.wallet.safemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.wallet.money.WalletChargePwdActivity;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 安全管理
 *
 */
public class WalletSafeManagerActivity extends BaseActivity2{
	
	private WalletApi walletRequest = new WalletApi();
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code is accepted here; the flag is read again instead of using resultCode, so
		// a cancelled or a finished flow both leave the row and icon matching storage.
		if (requestCode == 5) {
			if(SettingSPUtil.getBoolean("wallet_gesture_pwd_set")){
				findViewById(R.id.change_gesture_llyt).setVisibility(View.VISIBLE);
				((ImageView)findViewById(R.id.gesture_iv)).setImageResource(R.drawable.ic_setup_open);
			}else{
				findViewById(R.id.change_gesture_llyt).setVisibility(View.GONE);
				((ImageView)findViewById(R.id.gesture_iv)).setImageResource(R.drawable.ic_setup_close);
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
			// 修改密码
		case R.id.change_pwd_llyt:
			intent = new Intent(this, WalletSetPwdActivity.class);
			// Type 2 opens WalletSetPwdActivity in change mode, which first asks for the old
			// password.
			intent.putExtra("opeare_type", 2);
			startActivity(intent);
			break;
			// 忘记密码
		case R.id.forget_llyt:
			startActivity(new Intent(this, WalletForgetPwdActivity.class));
			break;
			//手势
		case R.id.change_gesture_llyt:
			intent = new Intent(this, WalletSetGesturePwdActivity.class);
			intent.putExtra("opeare_type", 11);
			startActivity(intent);
			break;
		case R.id.gesture_iv:
			intent = new Intent(this, WalletChargePwdActivity.class);
			// A hidden row means gestures are off, so the toggle opens WalletChargePwdActivity
			// with type 9. Otherwise it opens the gesture screen with type 12, and the intent
			// built first is replaced.
			if (findViewById(R.id.change_gesture_llyt).getVisibility() == View.GONE) {
				intent.putExtra("opeare_type", 9);
				startActivityForResult(intent, 5);
			}else{
				intent = new Intent(this, WalletSetGesturePwdActivity.class);
				intent.putExtra("opeare_type", 12);
				startActivityForResult(intent, 5);
			}
			
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_safe_manager);

		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_safe_manager);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.change_pwd_llyt).setOnClickListener(this);
		findViewById(R.id.forget_llyt).setOnClickListener(this);
		findViewById(R.id.change_gesture_llyt).setOnClickListener(this);
		findViewById(R.id.gesture_iv).setOnClickListener(this);

		
		if(SettingSPUtil.getBoolean("wallet_gesture_pwd_set")){
			findViewById(R.id.change_gesture_llyt).setVisibility(View.VISIBLE);
			((ImageView)findViewById(R.id.gesture_iv)).setImageResource(R.drawable.ic_setup_open);
		}else{
			findViewById(R.id.change_gesture_llyt).setVisibility(View.GONE);
			((ImageView)findViewById(R.id.gesture_iv)).setImageResource(R.drawable.ic_setup_close);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		walletRequest = null;
		super.onDestroy();
	}
}
