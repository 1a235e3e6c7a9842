/*
 * Shows one tower's details and lets the viewer act on it through network tasks and number
 * dialogs. onCreate reads the tower code and cursor from the intent, binds the shared views and
 * starts TowerEntityLoadTask. showTowerInfo then inflates one of two view stubs, chosen by a flag
 * bit, and fills the views from towerData. The package-level static helpers start ShareTask,
 * AddFloorTask or AddFishTask through startNet, each holding this activity. Clicks open dialogs
 * whose confirm listeners also receive this activity. When needRefresh is set, onDestroy
 * broadcasts "tower_receiver".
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
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.YuyouViewLoader;

public class TowerEntityMessageActivity extends CytanixActivity implements GroupPickListener {

	private ImageView infoIcon;
	/**
	 * The fields in this group and the ranking fields below are assigned only in showTowerInfo,
	 * one group per branch, so the other group stays null.
	 */
	ImageView fishIcon, layerIcon, awardRadioIcon, extraRewardIcon;

	ImageView firstAvatar, secondAvatar, thirdAvatar;
	TextView firstName, secondName, thirdName;
	TextView firstCount, secondCount, thirdCount;

	TextView towerName;
	TextView titleOneText, fishText;
	TextView titleTwoText, extraRewardText;
	TextView titleThreeText, layerText;
	TextView titleFiveText, awardRadioText;
	TextView titleSixText, noticeText;

	Button towerButton;

	private View friendDivider ;
	private LinearLayout friendLayout ;
	ViewStub messageStub, rangeStub;

	YuyouViewLoader imageLoader;

	/**
	 * onCreate fills only timeStamp (from "toCode") and cursor (from "id"); showTowerInfo and
	 * onClick read the other fields.
	 */
	com.cytanix.util.struct.profile.Profile towerData;
	com.cytanix.util.struct.profile.PlayerFlags towerCache;

	/**
	 * Built on the first share click and reused afterwards, so its menu listener is created once.
	 */
	SelectDialog shareDialog;

	/**
	 * Seeded from the "refresh" extra; if it is true when onDestroy runs, a broadcast is sent.
	 */
	boolean needRefresh;

	@Override
	public final void onGroupPicked(long code, String name) {
		// A picked group starts a share load with role 0 and that group's code, unlike
		// reloadTower, which always passes role 1 and code 0.
		loadTower((byte) 0, code);
	}

	private void loadTower(byte role, long code) {
		// Network calls here go through startNet with a request number and a task that holds this
		// activity; share loads use 1, while the initial load and the add tasks use 4.
		startNet(1, new ShareTask(this, role, code));
	}

	// Always reloads with role 1 and code 0, whatever is passed in
	static void reloadTower(TowerEntityMessageActivity activity, byte role, long code) {
		activity.loadTower((byte) 1, 0L);
	}

	static void addTowerValue(TowerEntityMessageActivity activity, int value) {
		// AddFloorTask receives a single value, and AddFishTask in the next helper receives two.
		activity.startNet(4, new AddFloorTask(activity, value));
	}

	static void addTowerValues(TowerEntityMessageActivity activity, int first, int second) {
		activity.startNet(4, new AddFishTask(activity, first, second));
	}

	// Marks the tower list for refresh when this screen closes
	static boolean markRefresh(TowerEntityMessageActivity activity, boolean refresh) {
		activity.needRefresh = true;
		return true;
	}

	// Fills the views from the loaded tower; ranked towers use the range layout, others the message layout
	static void showTowerInfo(TowerEntityMessageActivity activity) {
		// hasBit2 on flagByteD chooses the layout; onClick uses the same test to decide whether
		// the button opens settings or the share menu.
		if (com.cytanix.util.struct.profile.Profile.hasBit2(activity.towerData.flagByteD)) {
			// A ViewStub can be inflated only once, so this method must run at most once per
			// activity; a second call throws IllegalStateException.
			activity.rangeStub.inflate();
			activity.firstAvatar = (ImageView) activity.findViewById(R.id.iv_tower_first_touxiang);
			activity.secondAvatar = (ImageView) activity.findViewById(R.id.iv_tower_second_touxiang);
			activity.thirdAvatar = (ImageView) activity.findViewById(R.id.iv_tower_third_touxiang);
			activity.firstName = (TextView) activity.findViewById(R.id.tv_tower_first_name);
			activity.firstCount = (TextView) activity.findViewById(R.id.tv_tower_first_keshu);
			activity.secondName = (TextView) activity.findViewById(R.id.tv_tower_second_name);
			activity.secondCount = (TextView) activity.findViewById(R.id.tv_tower_second_keshu);
			activity.thirdName = (TextView) activity.findViewById(R.id.tv_tower_third_name);
			activity.thirdCount = (TextView) activity.findViewById(R.id.tv_tower_third_keshu);
			// The image loader is created only on this ranked path.
			activity.imageLoader = new YuyouViewLoader(activity.application);
			// A zero key code leaves that ranking row untouched; for a filled slot, e.g.
			// slotIds[0] = 250, the count reads "250g".
			if (activity.towerData.keyCodes[0] != 0L) {
				activity.imageLoader.loadTextAndImage(activity.firstName, 0.6F, activity.firstAvatar,
						activity.towerData.keyCodes[0]);
				activity.firstCount.setText(activity.towerData.slotIds[0] + "g");
			}
			if (activity.towerData.keyCodes[1] != 0L) {
				activity.imageLoader.loadTextAndImage(activity.secondName, 0.6F, activity.secondAvatar,
						activity.towerData.keyCodes[1]);
				activity.secondCount.setText(activity.towerData.slotIds[1] + "g");
			}
			if (activity.towerData.keyCodes[2] != 0L) {
				activity.imageLoader.loadTextAndImage(activity.thirdName, 0.6F, activity.thirdAvatar,
						activity.towerData.keyCodes[2]);
				activity.thirdCount.setText(activity.towerData.slotIds[2] + "g");
			}
			// The button is hidden when the tower's code is not the user's own and getFriendFlag
			// returns non-zero; the owner, or a code whose flag is 0, gets the rebuild button
			// instead.
			if (activity.towerData.timeStamp != activity.application.getUserCode()
					&& !(FriendDataHelper.getFriendFlag(activity.application, activity.towerData.timeStamp) == 0)) {
				activity.towerButton.setVisibility(View.GONE);
			} else {
				activity.towerButton.setVisibility(View.VISIBLE);
				activity.towerButton.setText(activity.getResources().getString(R.string.tower_rebuid_tower));
			}
		} else {
			activity.messageStub.inflate();
			// noticeText was bound in onCreate, so it can be shown before this stub's own views
			// are looked up.
			activity.noticeText.setVisibility(View.VISIBLE);
			activity.fishText = (TextView) activity.findViewById(R.id.tv_tower_fish);
			activity.extraRewardText = (TextView) activity.findViewById(R.id.tv_tower_extra_reward);
			activity.layerText = (TextView) activity.findViewById(R.id.tv_tower_layer);
			activity.fishIcon = (ImageView) activity.findViewById(R.id.iv_tower_fish);
			activity.layerIcon = (ImageView) activity.findViewById(R.id.iv_tower_layer);
			activity.awardRadioText = (TextView) activity.findViewById(R.id.tv_award_radio);
			activity.awardRadioIcon = (ImageView) activity.findViewById(R.id.iv_award_radio);
			activity.extraRewardIcon = (ImageView) activity.findViewById(R.id.iv_tower_extra_reward);
			// This is the same visitor test as above: visitors lose the edit icons and the level
			// row and get an add-fish button.
			if (activity.towerData.timeStamp != activity.application.getUserCode()
					&& !(FriendDataHelper.getFriendFlag(activity.application, activity.towerData.timeStamp) == 0)) {
				activity.fishIcon.setVisibility(View.INVISIBLE);
				activity.awardRadioIcon.setVisibility(View.INVISIBLE);
				activity.extraRewardIcon.setVisibility(View.INVISIBLE);
				activity.findViewById(R.id.llyt_tower_level).setVisibility(View.GONE);
				activity.findViewById(R.id.v_line_level).setVisibility(View.GONE);
				activity.towerButton.setText(activity.getResources().getString(R.string.tower_add_fish));
				// When cursor is 1, the button is hidden in both branches.
				if (activity.towerData.cursor == 1) {
					activity.towerButton.setVisibility(View.GONE);
				}
			} else {
				if (activity.towerData.cursor == 1) {
					activity.towerButton.setVisibility(View.GONE);
				}
				// Only this branch registers the icon clicks, so onClick's fish, layer and
				// extra-reward cases are reached only from the non-visitor view.
				activity.extraRewardIcon.setOnClickListener(activity);
				activity.findViewById(R.id.iv_tower_fish).setOnClickListener(activity);
				activity.findViewById(R.id.iv_tower_layer).setOnClickListener(activity);
			}
		}
		// A null or empty title clears the name instead of leaving the layout's placeholder text.
		if (!TextUtils.isEmpty(activity.towerData.title)) {
			activity.towerName.setText(activity.towerData.title);
		} else {
			activity.towerName.setText("");
		}
		// Each code is shown as its decimal text, e.g. a prefixCode of 12 becomes "12".
		activity.titleOneText.setText("" + activity.towerData.prefixCode);
		activity.titleTwoText.setText("" + activity.towerData.levelCode);
		activity.titleThreeText.setText("" + activity.towerData.ownerCode);
		activity.titleFiveText.setText("" + activity.towerData.stateCode);
		activity.titleSixText.setText("" + activity.towerData.rankCode);
		// These views only exist in the message layout
		if (activity.fishText != null) {
			activity.fishText.setText("" + activity.towerData.versionCode);
			activity.extraRewardText.setText("" + activity.towerData.pointsA);
			activity.layerText.setText("" + (int) activity.towerData.flagByteA);
			// flagByteB is shown as a multiplier, e.g. 3 becomes "×3".
			activity.awardRadioText.setText("×" + (int) activity.towerData.flagByteB);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tower_entity_message_activity);
		towerData = new com.cytanix.util.struct.profile.Profile();
		towerCache = new com.cytanix.util.struct.profile.PlayerFlags();

		// timeStamp holds the "toCode" extra, and it is compared with the user's own code
		// throughout to tell owner from visitor.
		towerData.timeStamp = getIntent().getLongExtra("toCode", 0);
		towerData.cursor = getIntent().getIntExtra("id", 0);
		needRefresh = getIntent().getBooleanExtra("refresh", false);
		
		// Without a code the screen stops here, so no views are bound and no load task starts.
		if (0 == towerData.timeStamp) {
			toast("数据出错");
			return;
		}

		TextView appName = (TextView) findViewById(R.id.app_tv_barname);
		String entityMessage = getResources().getString(R.string.tower_setting_tower_message);
		appName.setText(entityMessage);

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		infoIcon = (ImageView) findViewById(R.id.app_iv_search);
		infoIcon.setImageResource(R.drawable.ic_tower_message_info);
		infoIcon.setOnClickListener(this);

		noticeText = (TextView) findViewById(R.id.tv_msg_notice);

		towerName = (TextView) findViewById(R.id.tv_towername);
		titleOneText = (TextView) findViewById(R.id.tv_tower_title1);
		titleTwoText = (TextView) findViewById(R.id.tv_tower_title2);
		titleThreeText = (TextView) findViewById(R.id.tv_tower_title3);
		titleFiveText = (TextView) findViewById(R.id.tv_tower_title5);
		titleSixText = (TextView) findViewById(R.id.tv_tower_title6);
		towerButton = (Button) findViewById(R.id.btn_tower);

		messageStub = (ViewStub) findViewById(R.id.vs_message);
		rangeStub = (ViewStub) findViewById(R.id.vs_range);

		findViewById(R.id.btn_tower).setOnClickListener(this);

		friendLayout = (LinearLayout) findViewById(R.id.llyt_friend);
		friendDivider = findViewById(R.id.v_friend);

		// A cursor of 1 hides the friend row and its divider; any other value shows them.
		if (towerData.cursor == (byte) 1) {
			friendLayout.setVisibility(View.GONE);
			friendDivider.setVisibility(View.GONE);
		} else {
			friendLayout.setVisibility(View.VISIBLE);
			friendDivider.setVisibility(View.VISIBLE);
		}
		
		// The load starts last, after every shared view that showTowerInfo writes to has been
		// bound.
		startNet(4, new TowerEntityLoadTask(this));

	}

	@Override
	protected void onDestroy() {
		// The broadcast goes out before super.onDestroy and carries the tower's code along with
		// the refresh flag.
		if (needRefresh) {
			Intent intent = new Intent();
			intent.putExtra("refresh", needRefresh);
			intent.putExtra("toCode", towerData.timeStamp);
			intent.setAction("tower_receiver");
			application.sendBroadcast(intent);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			// The viewer counts as owner when cursor is 0 and the code is their own, or cursor is
			// 1 and they created the group with that code; owners and everyone else get different
			// "from" values for the help page.
			if ((towerData.cursor == 0 && towerData.timeStamp == application
					.getUserCode())
					|| (towerData.cursor == 1 && QuanGroupDao
							.getGroupCreator(application, towerData.timeStamp) == application.getUserCode())) {
				Intent intent = new Intent(TowerEntityMessageActivity.this, YuzaiHelpActivity.class);
				intent.putExtra("from", 10);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			} else {
				Intent intent = new Intent(TowerEntityMessageActivity.this, YuzaiHelpActivity.class);
				intent.putExtra("from", 9);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
			break;
		case R.id.iv_tower_fish:
			final TowerNumberDialog dialog = new TowerNumberDialog(TowerEntityMessageActivity.this);
			dialog.setTitle("鱼塔加鱼");
			dialog.setHint("输入鱼克数(g)");
			dialog.hideDesc();
			dialog.setMaxNumber(0);
			dialog.setSureClickListener(new AddFishGramAltClickListener(this,dialog));
			break;
		case R.id.iv_tower_layer:
			if (towerData.cursor == 0) {
				// For cursor 0 the level dialog is bounded by getLeaveBank, narrowed to int; other
				// cursors get a plain number dialog with a different listener.
				int max = (int) FriendDataHelper.getLeaveBank(application);
				final AddLevelDialog levelDialog = new AddLevelDialog(TowerEntityMessageActivity.this, max);
				levelDialog.setTitle("鱼塔加层");
				levelDialog.setHint("输入层数");
				levelDialog.resetSelectedValue(0);

				levelDialog.setSureClickListener(new FloorLevelClickListener(this,levelDialog));
			} else {
				final TowerNumberDialog layerDialog = new TowerNumberDialog(TowerEntityMessageActivity.this);
				layerDialog.setTitle("鱼塔加层");
				layerDialog.setHint("输入层数");
				layerDialog.hideDesc();
				layerDialog.setMaxNumber(0);
				layerDialog.setSureClickListener(new FloorInputClickListener(this,layerDialog));
			}

			break;
		case R.id.iv_tower_extra_reward:
			// A rapid repeat tap is dropped before a second dialog is built.
			if (DateUtils.isDoubleClick())
				return;

			TowerNumberDialog rewardDialog = new TowerNumberDialog(TowerEntityMessageActivity.this);
			rewardDialog.setTitle("额外奖励");
			rewardDialog.setHint("输入克数(g)");
			rewardDialog.setDesc("输入克数必须大于0");
			rewardDialog.setSureClickListener(new AddFishCountClickListener(this,rewardDialog));
			break;
		case R.id.btn_tower:
			long userId = towerData.timeStamp;

			// Visitors get the add-fish dialog and return before the layout check below is
			// reached.
			if (userId != application.getUserCode()
					&& !(FriendDataHelper.getFriendFlag(application, towerData.timeStamp) == 0)) {
				final TowerNumberDialog dialogFriend = new TowerNumberDialog(TowerEntityMessageActivity.this);
				dialogFriend.setTitle("鱼塔加鱼");
				dialogFriend.setHint("输入鱼克数(g)");
				dialogFriend.hideDesc();
				dialogFriend.setMaxNumber(0);
				dialogFriend.setSureClickListener(new AddFishGramClickListener(this,dialogFriend));

				return;
			}

			// A ranked tower hands the whole towerData to the setting screen as "item" and closes
			// this screen.
			if (com.cytanix.util.struct.profile.Profile.hasBit2(towerData.flagByteD)) {

				Intent intent = new Intent(TowerEntityMessageActivity.this, TowerEntitySettingActivity.class);
				intent.putExtra("item", towerData);
				startActivity(intent);
				finish();

			} else {
				// The share menu is created once and shown again only when it is not already
				// visible.
				if (shareDialog == null) {
					shareDialog = new SelectDialog(TowerEntityMessageActivity.this,
							new EntityMenuListener(this), new String[] {
									"选择分享位置", "分享到鱼群", "分享到鱼榜" });
					shareDialog.show();
				} else {
					if (!shareDialog.isShowing()) {
						shareDialog.show();
					}
				}
			}
			break;
		}
	}

}
