/*
 * Manages privacy options. Each ImageView switch holds its state as a Boolean tag, and
 * updateSwitch draws the matching image. onCreate binds the views, fills labels with issuer names,
 * hides the tide rows or the food and guest rows when the issuer's flags are 0, and starts loading
 * settings, options and cars through callback objects. A toggle does not change its tag itself. It
 * works out the new state, turns it into an action sign and passes both to an IconMenuCallback
 * setter, with the new state handed to its callback.
 */
package com.cytanix.app.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.entity.IssuerEntityPojo;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.request.CarChooseRequest;
import com.cytanix.app.chat.widget.dialog.ChatOptionDialog;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 隐私设置
 */
public class SetupPrivacyActivity extends BaseActivity2 {

	ImageView cycleSwitch; // 视界
	ImageView tideSwitch; // 潮汐
	ImageView groupVerifySwitch;
	TextView groupSetupText;
	ImageView phoneAllowSwitch;
	ImageView phoneRecommendSwitch;
	ImageView broadSwitch; // 广播开关
	ImageView guestSwitch; // 投食开关
	ImageView carVerifySwitch; // 停车位加锁开关
	TextView carSetupText; // 停车位
	/**
	 * Passed to CarChooseRequest as the current car when the car row is tapped.
	 */
	long carId;
	/**
	 * loadCars replaces this with an empty list; the car row checks it for null or empty before
	 * offering a choice.
	 */
	ArrayList cars; // 座驾列表

	private void loadPrivacySettings() {
		CytanixMap tokenMap = new CytanixMap();
		// Uses the application's engine loader instead of this activity's submit, with arguments 2
		// and 65553 and an empty map.
		CytanixApp.getEngineLoader().submit(2, 65553, tokenMap, new LoadPrivacyCallback(this));
	}

	/** 更新开关状态 */
	void updateSwitch(ImageView imageView) {
		// Same as the general settings version: the tag must already hold a Boolean, or unboxing
		// null throws.
		boolean isOpen = (Boolean) imageView.getTag();
		if (isOpen)
			imageView.setImageResource(R.drawable.ic_setup_open);
		else
			imageView.setImageResource(R.drawable.ic_setup_close);
	}

	private void showTip(String tip) {
	}

	/** 初始化隐私选项 */
	private void initPrivacyOptions() {
		// Two separate loads: loadPrivacy answers to InitCycleCallback, and loadOptions answers to
		// InitTideCallback.
		IconMenuCallback.loadPrivacy(this, new InitCycleCallback(this));
		IconMenuCallback.loadOptions(this, new InitTideCallback(this));
	}

	/** 显示群设置对话框 */
	private void showGroupSetupDialog() {
		// The two choices come from string resources. The selection listener receives this same
		// array and the dialog.
		String items[] = { getResources().getString(R.string.setup_privacy_group_setup_anyone), getResources().getString(R.string.setup_privacy_group_setup_friend) };

		ChatOptionDialog dialog = new ChatOptionDialog(this, 1,
				items, null, false, true);
		dialog.setOnOptionSelectedListener(new SceneStudyReceiver(this, items, dialog));

		dialog.show();
	}

	/** 改变投食开关状态 */
	private void toggleGuest() {
		boolean newSwitchState = !(Boolean) guestSwitch.getTag();
		// For this switch, on sends 0 and off sends 1. For example, a current tag of false gives a
		// new state of true and sign 0. Phone recommend and group verify use the opposite mapping.
		int actionSign = newSwitchState ? 0 : 1;
		IconMenuCallback.setGuest(this, actionSign, new GuestCallback(this, newSwitchState));
	}

	/** 改变广播开关状态 */
	private void toggleBroad() {
		boolean newSwitchState = !(Boolean) broadSwitch.getTag();
		int actionSign = newSwitchState ? 0 : 1;
		IconMenuCallback.setBroad(this, actionSign, new PopupSelectCallback(this, newSwitchState));
	}

	/** 改变手机号码推荐开关状态 */
	private void togglePhoneRecommend() {
		boolean newSwitchState = !(Boolean) phoneRecommendSwitch.getTag();
		// Opposite of most toggles: turning on sends 1 and turning off sends 0.
		int actionSign = newSwitchState ? 1 : 0;
		IconMenuCallback.setPhoneRecommend(this, actionSign, new PatrolListCallback(this, newSwitchState));
	}

	/** 改变手机号码允许加好友开关状态 */
	private void togglePhoneAllow() {
		boolean newSwitchState = !(Boolean) phoneAllowSwitch.getTag();
		int actionSign = newSwitchState ? 0 : 1;
		IconMenuCallback.setPhoneAllow(this, actionSign, new TraceCallback(this, newSwitchState));
	}

	/** 改变群验证开关状态 */
	private void toggleGroupVerify() {
		boolean newSwitchState = !(Boolean) groupVerifySwitch.getTag();
		// Uses the same mapping as phone recommend, where on sends 1 and off sends 0.
		int actionSign = newSwitchState ? 1 : 0;
		IconMenuCallback.setGroupVerify(this, actionSign, new GroupVerifyCallback(this, newSwitchState));
	}

	/** 改变潮汐开关状态 */
	private void toggleTide() {
		boolean newSwitchState = !(Boolean) tideSwitch.getTag();
		int actionSign = newSwitchState ? 0 : 1;
		IconMenuCallback.setTide(this, actionSign, new TideCallback(this, newSwitchState));
	}

	/** 改变视界开关状态 */
	private void toggleCycle() {
		boolean newSwitchState = !(Boolean) cycleSwitch.getTag();
		int actionSign = newSwitchState ? 0 : 1;
		IconMenuCallback.setCycle(this, actionSign, new CycleCallback(this, newSwitchState));
	}

	/** 改变停车位加锁状态 */
	private void toggleCarVerify() {
		boolean newSwitchState = !(Boolean) carVerifySwitch.getTag();
		int actionSign = newSwitchState ? 0 : 1;
		IconMenuCallback.setCarVerify(this, actionSign, new CarVerifyCallback(this, newSwitchState));
	}

	/** 获取已经有的座驾 */
	private void loadCars() {
		// The list is replaced before the load starts, so until something adds to it, a tap on the
		// car row shows the no-car toast.
		cars = new ArrayList();
		IconMenuCallback.loadCars(this, new CarsCallback(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.app_common_bar_left_iv:
				onBackPressed();
				break;
			case R.id.setup_privacy_cycle:
				toggleCycle();
				break;
			case R.id.setup_privacy_tide:
				toggleTide();
				break;
			case R.id.setup_privacy_broad:
				toggleBroad();
				break;
			case R.id.setup_privacy_group_llyt:
				showGroupSetupDialog();
				break;
			case R.id.setup_privacy_group_verify_iv:
				toggleGroupVerify();
				break;
			case R.id.setup_privacy_phone_num_allow:
				togglePhoneAllow();
				break;
			case R.id.setup_privacy_phone_num_recommend:
				togglePhoneRecommend();
				break;
			case R.id.setup_privacy_guest:
				toggleGuest();
				break;
			case R.id.setup_privacy_car_llyt:
				// A choice needs at least one car. A null or empty list shows a toast telling the
				// user to buy one in the store.
				if (cars != null && cars.size() != 0) {
					new CarChooseRequest().choose(carId, cars, new CarChooseCallback(this));
				} else {
					toast("您还没有座驾，请前往商城购买");
				}
				break;
			case R.id.setup_privacy_car_verify_iv:
				toggleCarVerify();
				break;
			case R.id.setup_privacy_black_llyt:
				intent = new Intent(SetupPrivacyActivity.this, SetupBlackListActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_privacy);
		TextView barTitleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		barTitleTv.setText(getResources().getString(R.string.setup_privacy_setting));

		cycleSwitch = (ImageView) findViewById(R.id.setup_privacy_cycle);
		tideSwitch = (ImageView) findViewById(R.id.setup_privacy_tide);
		groupVerifySwitch = (ImageView) findViewById(R.id.setup_privacy_group_verify_iv);
		groupSetupText = (TextView) findViewById(R.id.setup_security_group_setup_tv);
		phoneAllowSwitch = (ImageView) findViewById(R.id.setup_privacy_phone_num_allow);
		phoneRecommendSwitch = (ImageView) findViewById(R.id.setup_privacy_phone_num_recommend);
		broadSwitch = (ImageView) findViewById(R.id.setup_privacy_broad);
		
		guestSwitch = (ImageView) findViewById(R.id.setup_privacy_guest);
		// The issuer's addrName fills one label and ends the tip sentence. For example, a name X
		// gives a tip that strangers may view my X.
		String name = mApplication.getEntityIssuer().addrName;
		TextView tv_about = (TextView) findViewById(R.id.tv_about);
		tv_about.setText(name);
		TextView tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_addr.setText("允许陌生人查看我的" + name);
		loadPrivacySettings();
		initPrivacyOptions();
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		cycleSwitch.setOnClickListener(this);
		tideSwitch.setOnClickListener(this);
		groupVerifySwitch.setOnClickListener(this);
		phoneAllowSwitch.setOnClickListener(this);
		phoneRecommendSwitch.setOnClickListener(this);
		broadSwitch.setOnClickListener(this);
		guestSwitch.setOnClickListener(this);
		findViewById(R.id.setup_privacy_group_llyt).setOnClickListener(this);
		findViewById(R.id.setup_privacy_black_llyt).setOnClickListener(this);
		
		IssuerEntityPojo ep = mApplication.getEntityIssuer();
		// A tideFlag of 0 hides the tide header, its row and its tip. Any other value leaves them
		// as the layout sets them.
		if (ep.tideFlag == 0) {
			findViewById(R.id.tv_tide).setVisibility(View.GONE);
			findViewById(R.id.llyt_tide).setVisibility(View.GONE);
			findViewById(R.id.tv_tide_tip).setVisibility(View.GONE);
		}
		TextView tv_food = (TextView) findViewById(R.id.tv_food);
		// A non-zero food flag puts the issuer's food name into the label and into the guest tip.
		// A zero flag hides the food row and all three guest views instead.
		if(ep.foodFlag!=0){
			String issuerFoodName = mApplication.getEntityIssuer().foodName;
			tv_food.setText(issuerFoodName);
			TextView tv_open = (TextView) findViewById(R.id.tv_tip2);
			tv_open.setText("允许他人查看我的" + issuerFoodName);
		}else {
			tv_food.setVisibility(View.GONE);
			findViewById(R.id.llyt_food).setVisibility(View.GONE);
			
			findViewById(R.id.tv_guest).setVisibility(View.GONE);
			findViewById(R.id.llyt_guest).setVisibility(View.GONE);
			findViewById(R.id.tv_guest_tip).setVisibility(View.GONE);
		}
		
		// The car row and the car-lock switch are bound only after the flag checks, and loadCars
		// runs last.
		findViewById(R.id.setup_privacy_car_llyt).setOnClickListener(this);
		carVerifySwitch = (ImageView) findViewById(R.id.setup_privacy_car_verify_iv);
		carVerifySwitch.setOnClickListener(this);
		carSetupText = (TextView) findViewById(R.id.setup_security_car_setup_tv);
		loadCars();
	}

}
