/*
 * Handles a scanned rebate voucher. onCreate reads entityCode, bate, code, bit and silver from the
 * intent and closes the screen when any of the first three is 0. It then builds the views and
 * guide list, requests the rebate info and creates a poller that onDestroy stops. Each
 * package-visible request method submits a map of numeric keys to values with its own callback
 * class, which receives this activity. Fields such as verified, bitAmount and the text views are
 * therefore the state those callbacks share. Claiming and opening the task list both wait on
 * verified.
 */
package com.cytanix.app.backstreet.qrcode;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.HorizontalListView;

import com.cytanix.app.R;
import com.cytanix.app.friend.main.FriendListAdapter;
import com.cytanix.app.weel.WeelApi;
import com.cytanix.app.widgets.BaseActivity2;

public class DiscountScanActivity extends BaseActivity2 {

	long entityCode;
	private long bateCode;
	
	private long code;
	int bitAmount;
	int silverAmount;
	int pledgeCount;
	
	long lastCode;
	long userCode;
	long accountCode;
	
	FriendListAdapter poller;
	
	/**
	 * Three states: null while verification is pending, false when the voucher is spent or
	 * invalid, true when it may be used. onClick tests null before unboxing, since unboxing null
	 * would throw.
	 */
	Boolean verified = null; // 是或者否验证过了-空时验证中
	
	GuideAdapter guideAdapter;
	
	TextView rebateText;
	TextView maxRebateText;

	private void initViews(){
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("返利");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		TextView rightText = (TextView) findViewById(R.id.app_common_bar_right_tv);
		rightText.setText("我的返利");
		rightText.setOnClickListener(this);
		
		rebateText = (TextView) findViewById(R.id.rebate_tv);
		maxRebateText = (TextView) findViewById(R.id.max_rebate_tv);
		
		TextView rebateUnclaim = (TextView) findViewById(R.id.rebate_unclaimed_tv);
		// setFlags replaces every paint flag, which clears anti-aliasing, so it is turned back on
		// next.
		rebateUnclaim.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		rebateUnclaim.getPaint().setAntiAlias(true);
		rebateUnclaim.setOnClickListener(this);
		
		findViewById(R.id.rebate_get_tv).setOnClickListener(this);
	}
	
	/**
	 * The unclaim argument goes out under key 739 and is also handed to ClaimRebateCallback;
	 * onClick passes 1.
	 */
	private void claimRebate(int unclaim){
		final CytanixMap content = new CytanixMap();
		content.put(844, bateCode);
		content.put(48, code);
		content.put(188, bitAmount);
		content.put(189, silverAmount);
		content.put(805, pledgeCount);
		content.put(739, unclaim);
		
		submit(2, 3735580, content, 
			   new ClaimRebateCallback(this, unclaim));
	}
	
	protected void scanRebate(long accountCode){
		CytanixMap content = new CytanixMap();
		content.put(739, accountCode);
		content.put(662, 0L);
		submit(2, 196611, content,
			   new ScanRebateCallback(this));
	}
	
	private void toggleCheck(View v){
		// The tag must already hold an Integer: 0 means unchecked and 1 checked, and each tap
		// flips it and swaps the checkbox image. showBitPledge and showSilverPledge set it to 0
		// before the view can be clicked.
		int tag = (Integer) v.getTag();
		if (tag == 0) {
			((ImageView) v).setImageResource(R.drawable.btn_chat_checkbox_pre);
			v.setTag(1);
		} else {
			((ImageView) v).setImageResource(R.drawable.btn_chat_checkbox_nor);
			v.setTag(0);
		}
	}
	
	private void initGuideList(){
		HorizontalListView guideLv = (HorizontalListView) findViewById(R.id.guide_lv);
		guideAdapter = new GuideAdapter(this);
		guideLv.setAdapter(guideAdapter);
		guideLv.setOnItemClickListener(guideAdapter);
	}

	final void showBitPledge(){
		findViewById(R.id.bit_rlyt).setVisibility(View.VISIBLE);
		TextView bitPledge = (TextView) findViewById(R.id.bit_pledge_tv);
		// With bitAmount 50 this reads "可使用50g比特鱼抵￥1".
		bitPledge.setText("可使用" + bitAmount + "g比特鱼抵￥1");
		View check = findViewById(R.id.bit_check_iv);
		check.setOnClickListener(this);
		check.setTag(0);
	}
	
	final void showSilverPledge(){
		findViewById(R.id.silver_rlyt).setVisibility(View.VISIBLE);
		TextView silverPledge = (TextView) findViewById(R.id.silver_pledge_tv);
		silverPledge.setText("可使用" + silverAmount + "g银鱼抵￥2");
		View check = findViewById(R.id.silver_check_iv);
		check.setOnClickListener(this);
		check.setTag(0);
	}
	
	private void requestRebateInfo(){
		CytanixMap content = new CytanixMap();
		content.put(844, bateCode);
		content.put(48, code);
		submit(2, 3735578, content, 
				new RebateInfoCallback(this));
	}
	
	final void verifyRebate(){
		// This local shadows the userCode field, which stays unchanged.
		long userCode = mApplication.getAccountCode();
		WeelApi.queryRebate(this, userCode, 0, 3, 
							new VerifyCallback(this));
	}
	
	final void loadRebateSummary(){
		submit(2, 1048588, new CytanixMap(), 
			   new RebateSummaryCallback(this));
	}
	
	final void checkEntity(){
		CytanixMap content = new CytanixMap();
		content.put(50, entityCode);
		submit(2, 2359305, content, 
			   new CheckEntityCallback(this));
	}
	
	final void requestBitAmount(){
		CytanixMap content = new CytanixMap();
		content.put(739, 128L);
		content.put(51, mApplication.getAccountCode());
		content.put(844, bateCode);
		submit(0, 3735572, content, 
			   new BitAmountCallback(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
			
		case R.id.bit_check_iv:
		case R.id.silver_check_iv:
			toggleCheck(v);
			break;
			
		case R.id.rebate_unclaimed_tv:
			if (verified == null) {
				toast("折扣券验证中请稍后再试");
			} else if (!verified) {
				toast("折购券已扫过或已失效");
			} else {
				Intent intent = new Intent(this, RebateTaskActivity.class);
				startActivity(intent);
			}
			break;
			
		case R.id.rebate_get_tv:
			if (verified == null) {
				toast("折扣券验证中请稍后再试");
			} else if (!verified) {
				toast("折购券已扫过或已失效");
			} else {
				claimRebate(1);
			}
			break;
		
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		entityCode = intent.getLongExtra("entityCode", 0L);
		bateCode = intent.getLongExtra("bate", 0L);
		code = intent.getLongExtra("code", 0L);
		bitAmount = intent.getIntExtra("bit", 0);
		silverAmount = intent.getIntExtra("silver", 0);
		// A 0 means the extra was absent, and return skips building the views.
		if(entityCode == 0 || bateCode == 0 || code == 0){
			toast("数据错误");
			finish();
			return;
		}
		
		setContentView(R.layout.activity_discount_scan);
		initViews();
		initGuideList();
		requestRebateInfo();
		// Created after the first request; its listener gets this activity.
		poller = new FriendListAdapter(new PollListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onCreate can finish early before poller is assigned, yet onDestroy still runs, hence the
		// null check.
		if(poller != null)
			poller.stop();
	}

}
