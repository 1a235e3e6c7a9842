/*
 * Collects the settings for a tower before it is built and then shows a payment confirmation.
 * onCreate takes the tower from the "item" extra or starts from an empty Profile, binds the rows
 * and turns the switch on. Each row opens a number dialog whose listener receives this activity,
 * or opens a child screen that reports back through onActivityResult under request 101 or 102. The
 * create button checks the collected values, then shows a payment popup with
 * TowerSettingRefreshListener; submitTower starts TowerBuildCallback only when the tower has a
 * non-zero code.
 */
package com.cytanix.app.tower.build;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.tower.dialog.TowerNumberDialog;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.helper.FishPopupDialog;
import com.cytanix.util.utils.DateUtils;

public class TowerEntitySettingActivity extends CytanixActivity {

	private TextView nameText;
	TextView fishNumText, topFloorText, rewardTimesText, extraRewardText;
	private TextView relegaTimesText;
	ImageView switchIcon;

	com.cytanix.util.struct.profile.Profile tower;
	
	/**
	 * The dialog listeners set these values; zero means not yet entered and blocks creation, while
	 * rewardMultiple starts at 1 and is not checked.
	 */
	int fishNum;
	int extraReward;
	int keepCount;
	int topFloor;
	int rewardMultiple = 1;

	String towerName = "";

	/**
	 * The switch keeps its state in the view's tag, and onClick unboxes that tag, so setSwitch
	 * must run before the first click or the cast fails on null.
	 */
	private static void setSwitch(ImageView switchButton, boolean isOn) {
		switchButton.setTag(isOn);
		if (isOn) {
			switchButton.setImageResource(R.drawable.ic_set_allow_1);
		} else {
			switchButton.setImageResource(R.drawable.ic_set_notallow_1);
		}
	}

	static void submitTower(TowerEntitySettingActivity activity) {
		// A tower whose code is 0, such as the empty Profile used when no "item" extra arrives, is
		// never submitted.
		if (activity.tower.timeStamp != 0L) {
			activity.startNet(4, new TowerBuildCallback(activity));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 101:
			if (intent != null) {
				String name = intent.getStringExtra("name");
				// A missing name is stored as an empty string, so the create check still asks for
				// a name.
				if (TextUtils.isEmpty(name)) {
					name = "";
				}
				nameText.setText(name);
				towerName = name;
			}
			break;
		case 102:
			if (intent != null) {
				String str = intent.getStringExtra("keepCount");
				// Empty or "0" both mean no limit, so keepCount becomes 0 and the row shows "无限制";
				// otherwise "5", for example, sets keepCount to 5, and a non-numeric string makes
				// Integer.valueOf throw NumberFormatException.
				if (TextUtils.isEmpty(str) || "0".equals(str)) {
					keepCount = 0;
					str = "无限制";
				} else {
					keepCount = Integer.valueOf(str);
				}
				relegaTimesText.setText(str + "");
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tower_entity_setting_activity);
		// With no "item" extra, the screen works on a new empty Profile whose code is 0.
		tower = ((null == getIntent().getSerializableExtra("item")) ? new com.cytanix.util.struct.profile.Profile()
				: (com.cytanix.util.struct.profile.Profile) getIntent().getSerializableExtra("item"));
		TextView appName = (TextView) findViewById(R.id.app_tv_barname);
		String entityMessage = getResources().getString(R.string.tower_setting_tower_message);
		appName.setText(entityMessage);

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.ll_tower_setting_name).setOnClickListener(this);
		findViewById(R.id.ll_tower_setting_fishNum).setOnClickListener(this);
		findViewById(R.id.ll_tower_setting_topFloor).setOnClickListener(this);
		findViewById(R.id.ll_tower_setting_rewardTimes).setOnClickListener(this);
		findViewById(R.id.btn_tower_setting_create).setOnClickListener(this);
		findViewById(R.id.ll_tower_setting_extraReward).setOnClickListener(this);
		findViewById(R.id.ll_tower_setting_relegaTimes).setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.tvw_tower_setting_name);
		fishNumText = (TextView) findViewById(R.id.tvw_tower_setting_fishNum);
		topFloorText = (TextView) findViewById(R.id.tvw_tower_setting_topFloor);
		rewardTimesText = (TextView) findViewById(R.id.tvw_tower_setting_rewardTimes);
		extraRewardText = (TextView) findViewById(R.id.tvw_tower_setting_extraReward);
		relegaTimesText = (TextView) findViewById(R.id.tvw_tower_setting_relegaTimes);

		switchIcon = (ImageView) findViewById(R.id.iv_switch);
		switchIcon.setOnClickListener(this);

		setSwitch(switchIcon, true);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.iv_switch:
			// Turning the switch off shows a toast first; turning it on does not.
			boolean isOn = (Boolean) switchIcon.getTag();
			if (isOn) {
				toastNow("塔主禁止使用塔吊");
			}
			setSwitch(switchIcon, !isOn);

			break;
		case R.id.ll_tower_setting_name:
			Intent nameIntent = new Intent(TowerEntitySettingActivity.this, TowerSetNameActivity.class);
			startActivityForResult(nameIntent, 101);
			break;
		case R.id.ll_tower_setting_topFloor:
			if (DateUtils.isDoubleClick())
				return;
			TowerNumberDialog floorDialog = new TowerNumberDialog(TowerEntitySettingActivity.this);
			floorDialog.setTitle("鱼塔层数");
			floorDialog.setHint("输入层数");
			floorDialog.setDesc("输入范围9～100");
			floorDialog.setMaxNumber(9);
			floorDialog.resetMaxNumber(100);
			floorDialog.setSureClickListener(new TowerLayerInputListener(this,floorDialog));
			break;
		case R.id.ll_tower_setting_fishNum:
			if (DateUtils.isDoubleClick())
				return;

			// The fish dialog requires the top floor first, because with cursor 0 its hint ties
			// the minimum grams to the floor count.
			if (topFloor == 0) {
				toastNow("请输入鱼塔顶层");
				return;
			}
			// The tower's cursor picks the hint text and is also handed to the weight listener.
			int payType = tower.cursor;
			TowerNumberDialog weightDialog = new TowerNumberDialog(TowerEntitySettingActivity.this);
			weightDialog.setTitle("鱼塔加鱼");
			weightDialog.setHint("输入鱼克数(g)");
			if(payType == 0){
				weightDialog.setDesc("输入克数 ≥ 鱼塔顶层数乘以100g");
			}else{
				weightDialog.setDesc("输入克数 ≥ 10000g");
			}
			weightDialog.setMaxNumber(10000);
			weightDialog.setSureClickListener(new TowerWeightInputListener(this,payType,weightDialog));
			break;
		case R.id.ll_tower_setting_extraReward:
			if (DateUtils.isDoubleClick())
				return;

			TowerNumberDialog rewardDialog = new TowerNumberDialog(TowerEntitySettingActivity.this);
			rewardDialog.setTitle("额外奖励");
			rewardDialog.setHint("输入克数(g)");
			rewardDialog.setDesc("输入克数 ≥ 70g");
			rewardDialog.setMaxNumber(70);
			rewardDialog.setSureClickListener(new TowerRewardInputListener(this,rewardDialog));
			break;
		case R.id.ll_tower_setting_rewardTimes:
			if (DateUtils.isDoubleClick())
				return;

			TowerNumberDialog dialog = new TowerNumberDialog(TowerEntitySettingActivity.this);
			dialog.setTitle("奖励倍数");
			dialog.setHint("输入倍数");
			dialog.setDesc("输入值 在 1～10");
			dialog.setMaxNumber(1);
			dialog.setSureClickListener(new TowerLevelInputListener(this,dialog));
			break;
		case R.id.ll_tower_setting_relegaTimes:

			if (DateUtils.isDoubleClick())
				return;

			Intent intent = new Intent(TowerEntitySettingActivity.this, TowerSetKeepActvity.class);
			// The current keepCount is passed so the child screen opens with it, and its answer
			// returns under request 102.
			intent.putExtra("maxKeep", keepCount);
			startActivityForResult(intent, 102);

			break;
		case R.id.btn_tower_setting_create:
			if (DateUtils.isDoubleClick())
				return;
			// The checks run in order: name, fish, extra reward, top floor; the first missing
			// value shows its toast and stops the click.
			if (TextUtils.isEmpty(towerName)) {
				toastNow("请输入鱼塔名字");
				return;
			}
			if (fishNum == 0) {
				toastNow("请输入鱼克数");
				return;
			}
			if (extraReward == 0) {
				toastNow("请输入额外奖励鱼克");
				return;
			}

			if (topFloor == 0) {
				toastNow("请输入目标层数");
				return;
			}
			
			// The popup quotes the sum of both amounts, e.g. 1000 of fish plus 70 of extra reward
			// gives 1070.
			String desc = String.format(getResources().getString(R.string.tower_payforfish), fishNum + extraReward);
			FishPopupDialog popupDialog = new FishPopupDialog(TowerEntitySettingActivity.this, 
					desc, 1);
			popupDialog.setSelectListener(new TowerSettingRefreshListener(this));
			popupDialog.show();
			break;
		default:
			break;
		}
	}

}
