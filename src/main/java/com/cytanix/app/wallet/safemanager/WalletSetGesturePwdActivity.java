/*
 * Screen for drawing a gesture password; its title, hint and forget link depend on the opeare_type
 * extra. The menu opens it with 11 from the change-gesture row and 12 from the toggle when
 * gestures are on. The drawn gesture is reported to GestureFinishListener, which is created with
 * this activity.
 */
package com.cytanix.app.wallet.safemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.wallet.money.WalletChargePwdActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.GestureLockView;

/**
 * 设置手势密码
 *
 */
public class WalletSetGesturePwdActivity extends BaseActivity2 {
	GestureLockView gestureLockView;
	int minLength = 4;
	boolean inputLocked = false;
	int operateType = 0;
	boolean errorShown = false;
	WalletApi walletRequest = new WalletApi();

	TextView hintTv;
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.forget_tv:
			// Forgetting the gesture falls back to WalletChargePwdActivity with type 9, the same
			// type the security menu uses to turn gestures on, and this screen closes.
			intent = new Intent(this, WalletChargePwdActivity.class);
			intent.putExtra("opeare_type", 9);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_set_gesture_pwd);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		// A missing extra gives 0, which reaches the final branch and only sets the default title.
		operateType = getIntent().getIntExtra("opeare_type", 0);
		hintTv = (TextView)findViewById(R.id.pwd_tv);
		gestureLockView  = (GestureLockView)findViewById(R.id.pwd_glv);
		
		// Types 11 and 10 show the forget link and route it to onClick. Types 9 and 12 leave the
		// link as the layout has it, and type 9 also keeps the layout's hint text.
		if(operateType == 11){
			((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("修改手势密码");
			hintTv.setText("请输入原手势密码");
			findViewById(R.id.forget_tv).setVisibility(View.VISIBLE);
			findViewById(R.id.forget_tv).setOnClickListener(this);
		}else if(operateType == 10){
			hintTv.setText("请输入手势密码");
			((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("手势密码");
			findViewById(R.id.forget_tv).setVisibility(View.VISIBLE);
			findViewById(R.id.forget_tv).setOnClickListener(this);
		}else if(operateType == 9){
			((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("开启手势密码");
		} else if(operateType == 12){
			hintTv.setText("请输入手势密码");
			((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("验证手势密码");
		}else{
			((TextView)findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_safe_manager);
		}
		gestureLockView.setGestureListener(new GestureFinishListener(this));
		
	}

	@Override
	protected void onDestroy() {
		walletRequest = null;
		super.onDestroy();
	}

}
