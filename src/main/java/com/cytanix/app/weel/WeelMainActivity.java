/*
 * Shows the account hub: balance figures, five red-dot badges and tiles that open the related
 * screens. onCreate reads a starting fishNum from the intent and finds the views. It then shows
 * the badges from flags on mApplication, asks for fresh badge data and registers a
 * RedPointReceiver for the "com.cytanix.app.weel_redPoint" broadcast, which onDestroy unregisters.
 * onResume calls loadInfo every time the screen comes to the front. showInfo, showMessage and
 * refreshRedDots are package-visible, so classes in this package, such as the callbacks built here
 * with this activity, can call them. Tapping a badged tile opens its screen, clears its flag,
 * reports the tap through submit and redraws the badges.
 */
package com.cytanix.app.weel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.AndroidUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.weel.bank.WeelBankMainActivity;
import com.cytanix.app.weel.havst.WeelHavstActivity;
import com.cytanix.app.weel.prop.WeelPropMainActivity;
import com.cytanix.app.weel.seal.WeelSealMainActivity;
import com.cytanix.app.weel.silver.WeelSilverMainActivity;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

public class WeelMainActivity extends WeelBaseActivity {
	
	private TextView leaveView;
	private TextView shareView;
	private TextView incomeView;
	private TextView payView;
	TextView weightView;
	private TextView bitWeightView;
	private ImageView bitRedDot;
	private ImageView safeRedDot;
	private ImageView saltRedDot;
	private ImageView sealRedDot;
	private ImageView havstRedDot;
	/**
	 * Balance as last shown, scaled the same way as leaveView, and passed on to the harvest screen
	 * as the "fish" extra.
	 */
	private long fishNum;
	/**
	 * Bit totals from the last account reply. They stay 0 until showInfo runs and are handed to
	 * WeelBitActivity when its tile is tapped.
	 */
	private int bitIncome;
	private int bitPay;
	private BroadcastReceiver redPointReceiver;
	
	private void loadInfo() {
		WeelApi.queryAccount(this, mApplication.getAccountCode(), 0, 3, new WeelMainAccountCallback(this));
	}
	
	void showInfo(CytanixMap data) {
		// Raw values are divided by 1000 with integer division, so 2500 shows as 2 and anything
		// under 1000 shows as 0.
		fishNum = data.getLong(698) / 1000;
		leaveView.setText(fishNum + "");
		incomeView.setText(data.getLong(672) / 1000 + "");
		// The difference is clamped at zero before scaling. With 5000 and 7000 it is -2000 and
		// shows as 0. With 7000 and 5000 it is 2000 and shows as 2.
		long p = data.getLong(672) - data.getLong(698);
		p = p < 0 ? 0 : p;
		payView.setText(p / 1000 + "");
		// A zero at key 710 shows only the first figure; any other value appends the second one.
		if (data.getLong(710) == 0) {
			shareView.setText("分享鱼：" + data.getLong(4613) / 1000 + "g");
		} else {
			shareView.setText("分享鱼：" + data.getLong(4613) / 1000 + "g 新手鱼：" + data.getLong(695) / 1000 + "g");
		}
		// This value is shown as it is, without the division by 1000.
		bitWeightView.setText(data.getLong(188) + "g");
		bitIncome = (int) data.getLong(1679);
		bitPay = (int) data.getLong(1680);
	}
	
	void showMessage(String msg) {
		ConfirmDialog dialog = new ConfirmDialog(this, 0);
		dialog.setMessage(msg);
		dialog.show();
	}
	
	private void recycle() {
		WeelApi.recycleFish(this, mApplication.getAccountCode(), new WeelMainRecycleCallback(this));
	}
	
	/**
	 * Each of the five badges mirrors its flag on mApplication, so callers set the flag first and
	 * then call this to redraw.
	 */
	final void refreshRedDots() {
		if (mApplication.bitRedPoint) {
			bitRedDot.setVisibility(View.VISIBLE);
		} else {
			bitRedDot.setVisibility(View.GONE);
		}
		if (mApplication.safeRedPoint) {
			safeRedDot.setVisibility(View.VISIBLE);
		} else {
			safeRedDot.setVisibility(View.GONE);
		}
		if (mApplication.saltRedPoint) {
			saltRedDot.setVisibility(View.VISIBLE);
		} else {
			saltRedDot.setVisibility(View.GONE);
		}
		if (mApplication.havstRedPoint) {
			havstRedDot.setVisibility(View.VISIBLE);
		} else {
			havstRedDot.setVisibility(View.GONE);
		}
		if (mApplication.sealRedPoint) {
			sealRedDot.setVisibility(View.VISIBLE);
		} else {
			sealRedDot.setVisibility(View.GONE);
		}
	}
	
	private void loadRedPoints() {
		queryWeelInfo(2, new WeelMainRedPointCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			// Both this icon and the back key finish with RESULT_OK, so the caller gets the same
			// result either way.
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.weel_main_recyle_tv:
			recycle();
			break;
		case R.id.weel_main_income_llyt: // 赚鱼
			Intent incomeIntent = new Intent(this, WeelBankMainActivity.class);
			incomeIntent.putExtra("param", 0);
			startActivity(incomeIntent);
			break;
		case R.id.weel_main_pay_llyt: // 花鱼
			Intent payIntent = new Intent(this, WeelBankMainActivity.class);
			payIntent.putExtra("param", 1);
			startActivity(payIntent);
			break;
		case R.id.weel_main_farm_flyt:
			Bundle bundle = new Bundle();
			bundle.putLong("intent_cur_account_code", BaseApp.getApplication().getAccountCode());
			AndroidUtil.goToActivity(this, getPackageName(), "cn.cytanix.fishbowl.FishbowlMainActivity", bundle);
			break;
		case R.id.weel_main_bit_flyt:
			// Each badged tile follows the same order. It opens the screen, clears its flag on
			// mApplication, submits request 131127 with that tile's own value under key -30457,
			// and then redraws the badges.
			WeelBitActivity.start(this, bitIncome, bitPay);	
			mApplication.bitRedPoint = false;
			CytanixMap bitData = new CytanixMap();
			bitData.put(-30457, 8322L);
			submit(0, 131127, bitData, null);
			refreshRedDots();
			break;
		case R.id.weel_main_safe_flyt:
			WeelSafeListActivity.start(this);
			mApplication.safeRedPoint = false;
			CytanixMap safeData = new CytanixMap();
			safeData.put(-30457, 8320L);
			submit(0, 131127, safeData, null);
			refreshRedDots();
			break;
		case R.id.weel_main_salt_flyt:
			startActivity(new Intent(this, WeelSilverMainActivity.class));
			mApplication.saltRedPoint = false;
			CytanixMap saltData = new CytanixMap();
			saltData.put(-30457, 8321L);
			submit(0, 131127, saltData, null);
			refreshRedDots();
			break;
		case R.id.weel_main_havst_flyt:
			// This tile and the seal tile also hide their dot directly; refreshRedDots afterwards
			// keeps it hidden because the flag is cleared first.
			havstRedDot.setVisibility(View.GONE);
			Intent havstIntent = new Intent(this, WeelHavstActivity.class);
			havstIntent.putExtra("fish", fishNum);
			startActivity(havstIntent);
			mApplication.havstRedPoint = false;
			CytanixMap havstData = new CytanixMap();
			havstData.put(-30457, 8242L);
			submit(0, 131127, havstData, null);
			refreshRedDots();
			break;
		case R.id.weel_main_seal_flyt:
			sealRedDot.setVisibility(View.GONE);
			startActivity(new Intent(this, WeelSealMainActivity.class));
			mApplication.sealRedPoint = false;
			CytanixMap sealData = new CytanixMap();
			sealData.put(-30457, 8243L);
			submit(0, 131127, sealData, null);
			refreshRedDots();
			break;
		case R.id.weel_main_prop_flyt:
			startActivity(new Intent(this, WeelPropMainActivity.class));
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Without an intent the screen closes at once, and no views or receiver are set up.
		if (intent == null) {
			ToastUtil.toast("数据错误");
			finish();
		} else {
			fishNum = intent.getLongExtra("fishNum", 0);
			setContentView(R.layout.activity_weel_mainbank);
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.weel_title_main);
			findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
			
			leaveView = (TextView) findViewById(R.id.weel_main_leave_tv);
			leaveView.setText(fishNum + "");
			shareView = (TextView) findViewById(R.id.weel_main_share_tv);
			incomeView = (TextView) findViewById(R.id.weel_main_income_tv);
			payView = (TextView) findViewById(R.id.weel_main_pay_tv);
			weightView = (TextView) findViewById(R.id.mine_main_weel_weight_tv);
			bitWeightView = (TextView) findViewById(R.id.weel_main_bit_weight_tv);
			bitRedDot = (ImageView) findViewById(R.id.weel_main_bit_red_iv);
			safeRedDot = (ImageView) findViewById(R.id.weel_main_safe_red_iv);
			saltRedDot = (ImageView) findViewById(R.id.weel_main_salt_red_iv);
			havstRedDot = (ImageView) findViewById(R.id.weel_main_havst_red_iv);
			sealRedDot = (ImageView) findViewById(R.id.weel_main_seal_red_iv);
			// Badges first show the cached flags, and then loadRedPoints asks for fresh data.
			refreshRedDots();
			loadRedPoints();
			redPointReceiver = new RedPointReceiver(this);
			registerReceiver(redPointReceiver, new IntentFilter("com.cytanix.app.weel_redPoint"));
			findViewById(R.id.weel_main_recyle_tv).setVisibility(View.GONE);
			findViewById(R.id.weel_main_safe_flyt).setOnClickListener(this);
			findViewById(R.id.weel_main_income_llyt).setOnClickListener(this);
			findViewById(R.id.weel_main_pay_llyt).setOnClickListener(this);
			findViewById(R.id.weel_main_seal_flyt).setOnClickListener(this);
			findViewById(R.id.weel_main_prop_flyt).setOnClickListener(this);
			findViewById(R.id.weel_main_farm_flyt).setOnClickListener(this);
			findViewById(R.id.weel_main_salt_flyt).setOnClickListener(this);
			findViewById(R.id.weel_main_havst_flyt).setOnClickListener(this);
			findViewById(R.id.weel_main_bit_flyt).setOnClickListener(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		// The receiver is null when onCreate closed early for a missing intent. Unregistering a
		// receiver that was never registered throws IllegalArgumentException.
		if (redPointReceiver != null) {
			unregisterReceiver(redPointReceiver);
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handling back here makes the result RESULT_OK instead of the default canceled result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_OK);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onResume() {
		// Runs on first start and after each return from a child screen, so the figures are
		// reloaded each time.
		super.onResume();
		loadInfo();
	}
}
