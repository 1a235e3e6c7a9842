/*
 * Screen for building a new tower. Each settings row opens a number dialog or a child activity,
 * and its listener writes the chosen value back into this class's package-visible fields and
 * labels. The create button checks that the name, fish amount, extra reward and top floor are set,
 * then shows a confirmation popup. Confirming calls createTower, which starts CreateTowerTask to
 * send all fields. The name and keep count come back through onActivityResult with request codes
 * 101 and 102.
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
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.utils.DateUtils;

/**
 * 建造鱼塔
 */
public class TowerSettingActivity extends CytanixActivity {
	
	private TextView nameView;
	
	/**
	 * These labels are package-visible so the dialog listeners can update them after storing a
	 * value.
	 */
	TextView fishNumView;
	TextView topFloorView;
	TextView rewardTimesView;
	TextView extraRewardView;
	
	/**
	 * Shows the fixed-keep value, or "无限制" when it is 0.
	 */
	private TextView relegaTimesView;
	
	/**决定权开关*/
	ImageView switchView;
	
	/**
	 * The Boolean stored in the tag is the switch's state, read in onClick and by CreateTowerTask.
	 */
	private static void setSwitchState(ImageView imageView, boolean allow) {
		imageView.setTag(allow);
		if(allow){
			imageView.setImageResource(R.drawable.ic_set_allow_1);
		}else {
			imageView.setImageResource(R.drawable.ic_set_notallow_1);
		}
	}

	/**鱼塔信息**/
	Profile tower;
	/**实际投放鱼克数**/
	int fishCount;
	/**额外奖励鱼克数**/
	int extraReward;
	/**奖励倍数**/
	int rewardTimes = 1;
	/**固定余留，0为无限制**/
	int keepCount;
	/**鱼塔顶层*/
	int topFloor;
	/**鱼塔名字**/
	String towerName = "";

	/** 确认后提交建塔请求 */
	void createTower() {
		// createTower does nothing when the profile's timeStamp is 0. Network id 4 runs
		// CreateTowerTask.
		if(tower.timeStamp != 0L) {
			startNet(4, new CreateTowerTask(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 101 returns the tower name and code 102 returns the keep count. A null data Intent
		// leaves the fields unchanged.
		switch (requestCode) {
		case 101:
			if (null != data) {
				String name = data.getStringExtra("name");
				// An empty or missing name is stored as "", which still blocks creation.
				if(TextUtils.isEmpty(name)){
					name = "";
				}
				nameView.setText(name);
				towerName = name;
			}
			break;
		case 102:
			if (null != data) {
				String keepCountString = data.getStringExtra("keepCount");
				// An empty string or "0" both mean no limit: keepCount becomes 0 and the label
				// shows "无限制".
				if(TextUtils.isEmpty(keepCountString)|| "0".equals(keepCountString)){
					keepCountString = "无限制";
					keepCount = 0;
				}else {
					// Integer.valueOf throws NumberFormatException if the extra is not numeric.
					keepCount = Integer.valueOf(keepCountString);
				}
				this.relegaTimesView.setText("" + keepCountString);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.iv_switch:
			// Tapping flips the tag state. A toast appears only when the switch goes from allowed
			// to not allowed.
			boolean now = (Boolean) switchView.getTag();
			if (now) {
				toastNow("塔主禁止使用塔吊");
			}
			setSwitchState(switchView, !now);
			break;
			
		/**设置塔名**/
		case R.id.ll_tower_setting_name:
			Intent intent = new Intent(this, TowerSetNameActivity.class);
			startActivityForResult(intent, 101);
			break;
		/** 设置鱼塔顶层 ==> 目标层数*/
		case R.id.ll_tower_setting_topFloor:
			// Each edit action below is skipped while DateUtils.isDoubleClick() returns true.
			if (!DateUtils.isDoubleClick()) {
				// setMaxNumber(9) followed by resetMaxNumber(100) sets up the dialog, and
				// TopFloorClickListener enforces 9–100 on confirm.
				final TowerNumberDialog floorDialog = new TowerNumberDialog(this);
				floorDialog.setTitle("鱼塔层数");
				floorDialog.setHint("输入层数");
				floorDialog.setDesc("输入范围9～100");
				floorDialog.setMaxNumber(9);
				floorDialog.resetMaxNumber(100);
				floorDialog.setSureClickListener(new TopFloorClickListener(this, floorDialog));
			}
			break;

		/** 设置鱼克数 */
		case R.id.ll_tower_setting_fishNum:
			if(!DateUtils.isDoubleClick()) {
				// The top floor must be set first, because the type-0 minimum fish amount is
				// topFloor * 100.
				if(topFloor == 0){
					toastNow("请输入鱼塔顶层");
					return;
				}
				// The tower's cursor selects which minimum FishNumClickListener applies.
				final int type = tower.cursor;
				final TowerNumberDialog fishNumDialog = new TowerNumberDialog(this);
				fishNumDialog.setTitle("鱼塔加鱼");
				fishNumDialog.setHint("输入鱼克数(g)");
				if(type == 0){
					fishNumDialog.setDesc("输入克数 ≥ 鱼塔顶层数乘以100g");
				}else {
					fishNumDialog.setDesc("输入克数 ≥ " + "10000g");
				}
				fishNumDialog.setMaxNumber(10000);
				fishNumDialog.setSureClickListener(new FishNumClickListener(this, type, fishNumDialog));
			}
			break;
			
		/**设置额外奖励鱼克数**/
		case R.id.ll_tower_setting_extraReward:
			if (!DateUtils.isDoubleClick()) {
				final TowerNumberDialog extraRewardDialog = new TowerNumberDialog(this);
				extraRewardDialog.setTitle("额外奖励");
				extraRewardDialog.setHint("输入克数(g)");
				extraRewardDialog.setDesc("输入克数 ≥ 70g");
				// ExtraRewardClickListener enforces the 70 g minimum on confirm.
				extraRewardDialog.setMaxNumber(70);
				extraRewardDialog.setSureClickListener(new ExtraRewardClickListener(this, extraRewardDialog));
			}
			break;
			
		/**   固定余留  **/
		case R.id.ll_tower_setting_relegaTimes:
			if(!DateUtils.isDoubleClick()){
				Intent newintent = new Intent(this, TowerSetKeepActvity.class);
				// The current keepCount is passed to the child screen under the key "maxKeep".
				newintent.putExtra("maxKeep", keepCount);
				startActivityForResult(newintent, 102);
			}
			break;
		case R.id.ll_tower_setting_rewardTimes:
			if(!DateUtils.isDoubleClick()) {
				final TowerNumberDialog rewardTimesDialog = new TowerNumberDialog(this);
				rewardTimesDialog.setTitle("奖励倍数");
				rewardTimesDialog.setHint("输入倍数");
				rewardTimesDialog.setDesc("输入值 在 " + 1 + "～" + 10 );
				// RewardTimesClickListener enforces the 1–10 range on confirm.
				rewardTimesDialog.setMaxNumber(1);
				rewardTimesDialog.setSureClickListener(new RewardTimesClickListener(this, rewardTimesDialog));
			}
			break;

		/** 建造鱼塔 */
		case R.id.btn_tower_setting_create:
			if(!DateUtils.isDoubleClick()) {
				// Fields are checked in a fixed order, and only the first missing one is reported.
				if (TextUtils.isEmpty(towerName)) {
					toastNow("请输入鱼塔名字");
				} else if (fishCount == 0) {
					toastNow("请输入鱼克数");
				} else if (extraReward == 0) {
					toastNow("请输入额外奖励鱼克");
				} else if(topFloor == 0){
					toastNow("请输入目标层数");
				} else {
					// The popup shows the total fish that will be paid, fishCount + extraReward:
					// 2000 + 70 gives 2070.
					final String msg = String.format(getResources().getString(R.string.tower_payforfish), fishCount + extraReward);
					FishPopupDialog fishPopupDialog = new FishPopupDialog(this, msg, 1);
					fishPopupDialog.setSelectListener(new CreateTowerConfirmListener(this));
					fishPopupDialog.show();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tower_setting_activity);

		// A missing "item" extra falls back to a new Profile.
		tower = getIntent().getSerializableExtra("item") == null
				? new Profile() : (Profile) getIntent().getSerializableExtra("item");
		
		((TextView) findViewById(R.id.app_tv_barname)).setText(getResources().getString(
				R.string.tower_setting_tower_message));
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.ll_tower_setting_name).setOnClickListener(this);
		findViewById(R.id.ll_tower_setting_fishNum).setOnClickListener(this);
		findViewById(R.id.ll_tower_setting_topFloor).setOnClickListener(this);
		findViewById(R.id.ll_tower_setting_rewardTimes).setOnClickListener(this);
		findViewById(R.id.btn_tower_setting_create).setOnClickListener(this);
		findViewById(R.id.ll_tower_setting_extraReward).setOnClickListener(this);
		findViewById(R.id.ll_tower_setting_relegaTimes).setOnClickListener(this);

		nameView = (TextView) findViewById(R.id.tvw_tower_setting_name);
		fishNumView = (TextView) findViewById(R.id.tvw_tower_setting_fishNum);
		topFloorView = (TextView) findViewById(R.id.tvw_tower_setting_topFloor);
		rewardTimesView = (TextView) findViewById(R.id.tvw_tower_setting_rewardTimes);
		extraRewardView = (TextView) findViewById(R.id.tvw_tower_setting_extraReward);
		relegaTimesView = (TextView) findViewById(R.id.tvw_tower_setting_relegaTimes);
		
		switchView = (ImageView)findViewById(R.id.iv_switch);
		switchView.setOnClickListener(this);
		// Setting the switch to allowed here means its tag is a non-null Boolean before onClick or
		// CreateTowerTask unboxes it.
		setSwitchState(switchView, true);
	}

}
