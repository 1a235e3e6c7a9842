/*
 * Shows the signed-in account's gift summary: avatar, name, and counters for fish and orders,
 * where each tile opens a list screen. onCreate sets the layout and calls initViews, which wires
 * the click handlers and sends the account and order-count requests once. onResume sends the order
 * and receipt-count requests again each time the screen comes back. Every request goes through
 * submit with a request code and a callback object that holds this activity. refreshCount maps a
 * counter key to its text view, and onClick sends each tile to a list screen with an int extra
 * before passing the view to the base class.
 */
package com.cytanix.app.gift;

import com.cytanix.app.widgets.BaseActivity2;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.gift.address.GiftAddressListActivity;
import com.cytanix.app.gift.order.GiftCollectionListActivity;
import com.cytanix.app.gift.order.GiftMineListActivity;
import com.cytanix.app.gift.order.GiftOrderListActivity;

/**
 * 
 * 账户管理
 *
 */
public class GiftBankActivity extends BaseActivity2 {

	LongSparseArray cache;
	
	/**
	 * Keys accepted by refreshCount; each key selects exactly one counter view.
	 */
	private final String growingKey = "growing";
	private final String growupKey = "growup";
	private final String sippingKey = "sipping";
	private final String receiptKey = "receipt";
	private final String evaluateKey = "evaluate";
	
	TextView fishTv;
	TextView mycollectionTv;
	
	private TextView growingTv;
	private TextView growupTv;
	private TextView sippingTv;
	private TextView receiptTv;
	private TextView evaluateTv;
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		loadOrders();
		loadReceiptCounts();
	}
	
	/**
	 * Compares type against each key in turn, updates the first match and returns; an unknown key
	 * changes nothing, and a null type throws because equals is called on it. The growing and
	 * growup counters always show the number, even 0, while the other three hide at 0:
	 * refreshCount("receipt", 3) shows "3", and refreshCount("receipt", 0) sets the view GONE.
	 */
	void refreshCount(String type, int count) {
		boolean ok = type.equals(growingKey);
		if (ok) {
			growingTv.setText(count+"");
			return;
		}
		ok = type.equals(growupKey);
		if (ok) {
			growupTv.setText(count+"");
			return;
		}
		ok = type.equals(sippingKey);
		if (ok) {
			if(count != 0){
				sippingTv.setVisibility(View.VISIBLE);
				sippingTv.setText(count+"");
			}else {
				sippingTv.setVisibility(View.GONE);
			}
			return;
		}
		ok = type.equals(receiptKey);
		if (ok) {
			if(count != 0){
				receiptTv.setVisibility(View.VISIBLE);
				receiptTv.setText(count+"");
			}else {
				receiptTv.setVisibility(View.GONE);
			}
			return;
		}
		ok = type.equals(evaluateKey);
		if (ok) {
			if(count != 0){
				evaluateTv.setVisibility(View.VISIBLE);
				evaluateTv.setText(count+"");
			}else {
				evaluateTv.setVisibility(View.GONE);
			}
			return;
		}
	}
	
	/**
	 * Must run after setContentView, since every lookup here reads the inflated layout. The header
	 * avatar and name are both filled from the current account code through the app's info loader.
	 */
	private void initViews() {
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("我的账户");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ImageView iconIv = (ImageView) findViewById(R.id.gift_bank_head_iv);
		CytanixApp.getInfoLoader().setIcon(iconIv, mApplication.getAccountCode());
		TextView nameTv = (TextView) findViewById(R.id.gift_bank_name_tv);
		CytanixApp.getInfoLoader().setName(nameTv, mApplication.getAccountCode(), 0.0F);
		fishTv = (TextView) findViewById(R.id.gift_bank_fish_tv);
		findViewById(R.id.gift_bank_address).setOnClickListener(this);
		findViewById(R.id.gift_bank_mycollection_rlyt).setOnClickListener(this);
		mycollectionTv = (TextView) findViewById(R.id.gift_bank_mycollection_tv);
		findViewById(R.id.gift_bank_allgift).setOnClickListener(this);
		findViewById(R.id.gift_bank_growing_llyt).setOnClickListener(this);
		growingTv = (TextView) findViewById(R.id.gift_bank_growing_tv);
		findViewById(R.id.gift_bank_growup_llyt).setOnClickListener(this);
		growupTv = (TextView) findViewById(R.id.gift_bank_growup_tv);
		findViewById(R.id.gift_bank_allorder).setOnClickListener(this);
		findViewById(R.id.gift_bank_sipping).setOnClickListener(this);
		sippingTv = (TextView) findViewById(R.id.gift_bank_sipping_tv);
		findViewById(R.id.gift_bank_receipt).setOnClickListener(this);
		receiptTv = (TextView) findViewById(R.id.gift_bank_receipt_tv);
		
		// These two requests go out only after the views above are looked up, so any callback that
		// updates these fields finds them assigned; they run once per creation, unlike the two
		// loads in onResume.
		loadAccount();
		loadOrderCounts();
	}
	
	/**
	 * Sends the account code with two fixed values, and BankAccountCallback gets the reply.
	 */
	private void loadAccount() {
		CytanixMap params = new CytanixMap();
		params.put(5, mApplication.getAccountCode());
		params.put(739, 0L);
		params.put(-30432, 2L);
		submit(2, 1048580, params, new BankAccountCallback(this));
	}
	
	/**
	 * Same pattern as loadAccount with its own request code and fixed values; only this method and
	 * loadAccount include the account code.
	 */
	private void loadOrderCounts() {
		CytanixMap params = new CytanixMap();
		params.put(5, mApplication.getAccountCode());
		params.put(-30432, 3L);
		params.put(659, 0L);
		submit(2, 1245191, params, new BankCountCallback(this));
	}
	
	/**
	 * Carries no account code, unlike the two loads above; it is called from onResume, so the
	 * receipt counter refreshes whenever the screen returns.
	 */
	private void loadReceiptCounts() {
		CytanixMap params = new CytanixMap();
		params.put(-30432, 2L);
		params.put(659, 0L);
		submit(2, 1245214, params, new BankReceiptCallback(this));
	}

	/**
	 * Protected, unlike the other loaders, and also re-sent on every onResume.
	 */
	protected void loadOrders() {
		CytanixMap params = new CytanixMap();
		params.put(-30432, 2L);
		params.put(659, 0L);
		submit(2, 1245199, params, new BankOrderCallback(this));
	}
	
	/**
	 * Two list screens are reused with an int extra that selects the list: GiftMineListActivity
	 * gets type -1, 0 or 1, and GiftOrderListActivity gets gift_type 2, 0 or 1. super.onClick runs
	 * after the switch for every view, including ids not listed here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.gift_bank_address:
			startActivity(new Intent(this, GiftAddressListActivity.class));
			break;
		case R.id.gift_bank_mycollection_rlyt:
			startActivity(new Intent(this, GiftCollectionListActivity.class));
			break;
		case R.id.gift_bank_allgift:
		// 全部鱼崽
			Intent itcall = new Intent(this, GiftMineListActivity.class);
			itcall.putExtra("type", -1);
			startActivity(itcall);
			break;
		case R.id.gift_bank_growing_llyt:
		// 生长中的鱼崽
			Intent intent = new Intent(this, GiftMineListActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			break;
		case R.id.gift_bank_growup_llyt:
		// 已长大的鱼崽
			Intent itstop = new Intent(this, GiftMineListActivity.class);
			itstop.putExtra("type", 1);
			startActivity(itstop);
			break;
		case R.id.gift_bank_allorder:
		// 全部订单
			Intent itall = new Intent(this, GiftOrderListActivity.class);
			itall.putExtra("gift_type", 2);
			startActivity(itall);
			break;
		case R.id.gift_bank_sipping:
			Intent itmining = new Intent(this, GiftOrderListActivity.class);
			itmining.putExtra("gift_type", 0);
			startActivity(itmining);	
			break;
		case R.id.gift_bank_receipt:
		// 待收货
			Intent itmineready = new Intent(this, GiftOrderListActivity.class);
			itmineready.putExtra("gift_type", 1);
			startActivity(itmineready);	
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cache = new LongSparseArray();
		setContentView(R.layout.activity_gift_bank);
		
		initViews();
	}
	
	
	
	

}
