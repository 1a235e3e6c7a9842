/*
 * Shows one tower's details, either as a top-three ranking or as an editable info panel, once its
 * data has been loaded over the network. onCreate reads the tower code, kind (cursor) and refresh
 * flag from the Intent into a fresh Profile, wires the header and main button, and starts
 * TowerInfoLoadTask. showTowerInfo then inflates one of two ViewStubs depending on bit 2 of
 * flagByteD and fills the shared view fields. onClick opens number dialogs or navigates according
 * to the same ownership and friend checks. submitValue, submitValuePair and sendTowerOp each start
 * a further network task, and onDestroy broadcasts "tower_receiver" when needRefresh is set.
 */
package com.cytanix.app.tower.build;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.tower.dialog.AddLevelDialog;
import com.cytanix.app.tower.dialog.TowerNumberDialog;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.helper.GroupPickListener;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;
import com.cytanix.app.yuzai.widget.dialog.SelectDialog;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.profile.PlayerFlags;
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.YuyouViewLoader;

public class TowerMessageActivity extends CytanixActivity implements GroupPickListener{
	
	private ImageView searchIcon;
	ImageView firstAvatar, secondAvatar, thirdAvatar;
	TextView layerText, timesText, titleThreeText, titleFiveText, titleSixText, fishText, noticeText,extraRewardText
	,firstName, secondName, thirdName, layerNumText,radioText, towerNameText;
	TextView firstKeshuText, secondKeshuText, thirdKeshuText;
	Button towerButton;
	ImageView fishIcon, layerIcon, radioIcon,extraRewardIcon;
	YuyouViewLoader imageLoader;
	ViewStub messageStub, rangeStub;
	private LinearLayout friendLayout;
	private View friendDivider;
	/** 为true时,本页面销毁时发送鱼塔更新广播**/
	boolean needRefresh;
	
	/**
	 * onCreate fills only timeStamp and cursor; the ranking slots, counters, title and flag bytes
	 * read by showTowerInfo and onClick must be filled in before those run.
	 */
	Profile towerInfo;
	PlayerFlags towerStat;
	
	/**
	 * Created on the first share tap and reused afterwards, so repeated taps do not stack several
	 * menus.
	 */
	SelectDialog menuDialog;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search://跳介绍页
			Intent intent = new Intent(this, YuzaiHelpActivity.class);
			// With cursor 0, timeStamp is compared directly with the account code; with cursor 1,
			// it is treated as a group id and its creator is looked up. The owner gets "from" 10
			// and everyone else gets 9.
			if ((towerInfo.cursor == 0 && towerInfo.timeStamp == application.getAccountCode()) || (towerInfo.cursor == 1 && QuanGroupDao.getGroupCreator(application, towerInfo.timeStamp) == application.getAccountCode())) {//自己的塔
				intent.putExtra("from", 10);
			}else{
				intent.putExtra("from", 9);
			}
			// SINGLE_TOP reuses the help page instead of stacking a second copy when it is already
			// on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		case R.id.iv_tower_fish://鱼塔加鱼
			TowerNumberDialog numberDialog = new TowerNumberDialog(this);
			numberDialog.setTitle("鱼塔加鱼");
			numberDialog.setHint("输入鱼克数(g)");
			numberDialog.hideDesc();
			numberDialog.setMaxNumber(0);
			numberDialog.setSureClickListener(new TowerBaitAddListener(this, numberDialog));
			break;
		case R.id.iv_tower_extra_reward:
			 // Rapid repeat taps are dropped here, so at most one extra-reward dialog opens per
			 // tap burst.
			 if (!DateUtils.isDoubleClick()) {
				numberDialog = new TowerNumberDialog(this);
				numberDialog.setTitle("额外奖励");
				numberDialog.setHint("输入克数(g)");
				numberDialog.setDesc("输入克数必须大于0");
				numberDialog.setSureClickListener(new TowerFishAddListener(this, numberDialog));
			}
			break;
		case R.id.iv_tower_layer://鱼塔加层
			// For cursor 0, the layer picker is bounded by the bank value from FriendDataHelper,
			// cast to int. For cursor 1, it falls back to free number entry handled by
			// TowerLayerSubtractListener.
			if (towerInfo.cursor == 0) {
				AddLevelDialog addLevelDialog = new AddLevelDialog(this, (int) FriendDataHelper.getLeaveBank(application));
				addLevelDialog.setTitle("鱼塔加层");
				addLevelDialog.setHint("输入层数");
				addLevelDialog.resetSelectedValue(0);
				addLevelDialog.setSureClickListener(new TowerLayerSelectListener(this, addLevelDialog));
			}else{
				numberDialog = new TowerNumberDialog(this);
				numberDialog.setTitle("鱼塔加层");
				numberDialog.setHint("输入层数");
				numberDialog.hideDesc();
				numberDialog.setMaxNumber(0);
				numberDialog.setSureClickListener(new TowerLayerSubtractListener(this, numberDialog));
			}
			break;
		case R.id.btn_tower:
			// This is the same visitor test used in showTowerInfo, which also labels this button
			// "add fish" in that case, so the label and the action stay in step. Otherwise a tower
			// with bit 2 set opens settings, and any other tower gets the share menu.
			if (towerInfo.timeStamp != application.getAccountCode() && !(FriendDataHelper.getFriendFlag(application, towerInfo.timeStamp) == 0)) {
				numberDialog = new TowerNumberDialog(this);
				numberDialog.setTitle("鱼塔加鱼");
				numberDialog.setHint("输入鱼克数(g)");
				numberDialog.hideDesc();
				numberDialog.setMaxNumber(0);
				numberDialog.setSureClickListener(new TowerFoodAddListener(this, numberDialog));
			}else if(Profile.hasBit2(towerInfo.flagByteD)){//跳到鱼塔设置页面
				intent = new Intent(this,TowerSettingActivity.class);
				intent.putExtra("item", towerInfo);
				startActivity(intent);
				// Closing here removes this page from the stack; onDestroy still sends the refresh
				// broadcast if needRefresh was set.
				finish();
			}else {
				//分享
				if (menuDialog == null) {
					menuDialog = new SelectDialog(this, new TowerMenuListener(this), new String[]{"选择分享位置", "分享到鱼群", "分享到鱼榜"});
					menuDialog.show();
				} else {
					// Calling show only when the menu is hidden avoids re-showing a dialog that is
					// already visible.
					if (!menuDialog.isShowing()) {
						menuDialog.show();
					}
				}
			
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tower_message_activity);
		
		towerInfo = new Profile();
		towerStat = new PlayerFlags();
		
		// A missing "toCode" defaults to 0, which the check below treats as an error. In that case
		// no views are wired and no load task starts.
		towerInfo.timeStamp = getIntent().getLongExtra("toCode", 0L);
		towerInfo.cursor = getIntent().getIntExtra("id", 0);
		needRefresh = getIntent().getBooleanExtra("refresh", false);
		
		if (towerInfo.timeStamp == 0L) {
			toast("数据出错");
		} else {
		
			((TextView) findViewById(R.id.app_tv_barname)).setText(getResources().getString(R.string.tower_setting_tower_message));
			findViewById(R.id.app_iv_back).setOnClickListener(this);
			searchIcon = (ImageView) findViewById(R.id.app_iv_search);
			searchIcon.setImageResource(R.drawable.ic_tower_message_info);
			searchIcon.setOnClickListener(this);
			noticeText = (TextView) findViewById(R.id.tv_msg_notice);
			towerNameText = (TextView) findViewById(R.id.tv_towername);
			layerText = (TextView) findViewById(R.id.tv_tower_title1);
			timesText = (TextView) findViewById(R.id.tv_tower_title2);
			titleThreeText = (TextView) findViewById(R.id.tv_tower_title3);
			titleFiveText = (TextView) findViewById(R.id.tv_tower_title5);
			titleSixText = (TextView) findViewById(R.id.tv_tower_title6);
			towerButton = (Button) findViewById(R.id.btn_tower);
			messageStub =(ViewStub) findViewById(R.id.vs_message);
			rangeStub =(ViewStub) findViewById(R.id.vs_range);
			
			findViewById(R.id.btn_tower).setOnClickListener(this);
			
			friendLayout = (LinearLayout) findViewById(R.id.llyt_friend);
			friendDivider = findViewById(R.id.v_friend);
			
			// Cursor 1 hides the friend row and its divider; every other value shows them.
			if (towerInfo.cursor == 1) {
				friendLayout.setVisibility(View.GONE);
				friendDivider.setVisibility(View.GONE);
			}else {
				friendLayout.setVisibility(View.VISIBLE);
				friendDivider.setVisibility(View.VISIBLE);
			}
			
			
			startNet(4, new TowerInfoLoadTask(this));
		}
	}
	
	@Override
	protected void onDestroy() {
		// The broadcast carries the refresh flag and the tower code, so a receiver can tell which
		// tower changed.
		if (needRefresh) {
			Intent intent = new Intent();
			intent.putExtra("refresh", needRefresh);
			intent.putExtra("toCode", towerInfo.timeStamp);
			intent.setAction("tower_receiver");
			application.sendBroadcast(intent);
		}
		super.onDestroy();
	}
	
	/**
	 * onGroupPicked calls this with op 0 and the chosen group id, starting TowerShareTask.
	 */
	void sendTowerOp(byte op, long to) {
		startNet(1, new TowerShareTask(this, op, to));
	}
	
	/**
	 * This starts TowerAddLayerTask with the single entered value.
	 */
	void submitValue(int value) {
		startNet(4, new TowerAddLayerTask(this, value));
	}
	
	/**
	 * This starts TowerAddFishTask with both values in the given order.
	 */
	void submitValuePair(int first, int second) {
		startNet(4, new TowerAddFishTask(this, first, second));
	}
	
	/** 根据鱼塔状态展开排行或信息布局,并填充鱼塔数据**/
	void showTowerInfo() {
		// Each ViewStub can be inflated only once, because it leaves the view hierarchy
		// afterwards, so this method must run at most once per activity instance.
		if (Profile.hasBit2(towerInfo.flagByteD)) {
			rangeStub.inflate();
			firstAvatar = (ImageView) findViewById(R.id.iv_tower_first_touxiang);
			secondAvatar = (ImageView) findViewById(R.id.iv_tower_second_touxiang);
			thirdAvatar = (ImageView) findViewById(R.id.iv_tower_third_touxiang);
			firstName = (TextView) findViewById(R.id.tv_tower_first_name);
			firstKeshuText = (TextView) findViewById(R.id.tv_tower_first_keshu);
			secondName = (TextView) findViewById(R.id.tv_tower_second_name);
			secondKeshuText = (TextView) findViewById(R.id.tv_tower_second_keshu);
			thirdName = (TextView) findViewById(R.id.tv_tower_third_name);
			thirdKeshuText = (TextView) findViewById(R.id.tv_tower_third_keshu);
			imageLoader = new YuyouViewLoader(application);
			// A key code of 0 marks an empty ranking slot, and that slot's views keep their layout
			// defaults.
			if (towerInfo.keyCodes[0] != 0L) {
				imageLoader.loadTextAndImage(firstName, 0.6F, firstAvatar, towerInfo.keyCodes[0]);
				// slotIds holds grams; for example, 350 is shown as "350g".
				firstKeshuText.setText(towerInfo.slotIds[0] + "g");
			}
			if (towerInfo.keyCodes[1] != 0L) {
				imageLoader.loadTextAndImage(secondName, 0.6F, secondAvatar, towerInfo.keyCodes[1]);
				secondKeshuText.setText(towerInfo.slotIds[1] + "g");
			}
			if (towerInfo.keyCodes[2] != 0L) {
				imageLoader.loadTextAndImage(thirdName, 0.6F, thirdAvatar, towerInfo.keyCodes[2]);
				thirdKeshuText.setText(towerInfo.slotIds[2] + "g");
			}
			// A visitor who is not the owner and whose friend flag is nonzero gets no button on
			// the ranking layout. Everyone else sees it relabelled as "rebuild".
			if (towerInfo.timeStamp != application.getAccountCode() && !(FriendDataHelper.getFriendFlag(application, towerInfo.timeStamp) == 0)) {
				towerButton.setVisibility(View.GONE);
			} else {
				towerButton.setVisibility(View.VISIBLE);
				towerButton.setText(getResources().getString(R.string.tower_rebuid_tower));
			}
		} else {
			// The info layout also reveals noticeText, which stays hidden on the ranking branch.
			messageStub.inflate();
			noticeText.setVisibility(View.VISIBLE);
			fishText = (TextView) findViewById(R.id.tv_tower_fish);
			extraRewardText = (TextView) findViewById(R.id.tv_tower_extra_reward);
			layerNumText = (TextView) findViewById(R.id.tv_tower_layer);
			fishIcon = (ImageView) findViewById(R.id.iv_tower_fish);
			layerIcon = (ImageView) findViewById(R.id.iv_tower_layer);
			radioText = (TextView) findViewById(R.id.tv_award_radio);
			radioIcon = (ImageView) findViewById(R.id.iv_award_radio);
			extraRewardIcon = (ImageView) findViewById(R.id.iv_tower_extra_reward);
			// For visitors, the edit icons become INVISIBLE so their space is kept, while the
			// level row and its line are removed with GONE. Group towers (cursor 1) lose the
			// button entirely.
			if (towerInfo.timeStamp != application.getAccountCode() && !(FriendDataHelper.getFriendFlag(application, towerInfo.timeStamp) == 0)) {
				fishIcon.setVisibility(View.INVISIBLE);
				radioIcon.setVisibility(View.INVISIBLE);
				extraRewardIcon.setVisibility(View.INVISIBLE);
				findViewById(R.id.llyt_tower_level).setVisibility(View.GONE);
				findViewById(R.id.v_line_level).setVisibility(View.GONE);
				towerButton.setText(getResources().getString(R.string.tower_add_fish));
				if (towerInfo.cursor == 1) {
					towerButton.setVisibility(View.GONE);
				}
			} else {
				if (towerInfo.cursor == 1) {
					towerButton.setVisibility(View.GONE);
				}
				// Click listeners on the fish, layer and extra-reward icons are registered only on
				// this branch, so those onClick cases can only fire here.
				extraRewardIcon.setOnClickListener(this);
				findViewById(R.id.iv_tower_fish).setOnClickListener(this);
				findViewById(R.id.iv_tower_layer).setOnClickListener(this);
			}
		}
		// A null or empty title clears the name view rather than leaving stale text.
		if (!TextUtils.isEmpty(towerInfo.title)) {
			towerNameText.setText(towerInfo.title);
		} else {
			towerNameText.setText("");
		}
		// Concatenating with "" turns each numeric field into its decimal text.
		layerText.setText("" + towerInfo.prefixCode);
		timesText.setText("" + towerInfo.levelCode);
		titleThreeText.setText("" + towerInfo.ownerCode);
		titleFiveText.setText("" + towerInfo.stateCode);
		titleSixText.setText("" + towerInfo.rankCode);
		//排行布局中没有以下控件
		if (fishText != null) {
			fishText.setText("" + towerInfo.versionCode);
			extraRewardText.setText("" + towerInfo.pointsA);
			// The bytes are cast to int so they print as numbers; for example, flagByteB of 3 is
			// shown as "×3".
			layerNumText.setText("" + (int) towerInfo.flagByteA);
			radioText.setText("×" + (int) towerInfo.flagByteB);
		}
	}

	@Override
	public final void onGroupPicked(long group, String groupName) {
		sendTowerOp((byte) 0, group);
	}

}
