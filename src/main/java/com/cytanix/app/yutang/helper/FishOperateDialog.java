/*
 * Builds the dialog shown when a member slot is tapped. It has a header with the player's head,
 * name and rod tier, and below it either a grid of fish entries or the tv_food and tv_zhadan text
 * buttons. Each choice is reported as an int code through FishTypeCallback. One constructor
 * unpacks a SlotInfo through its bit helpers and the other takes the values directly; both then
 * call the private setContentView(), which picks the layout from selfMode and flag136. Without a
 * callback set, grid taps are ignored and the text buttons only dismiss.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.app.yutang.YutangSortActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.views.MyImageviewAutoSize;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.SlotInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 鱼塘群成员点击操作
 */
public final class FishOperateDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * Only one of these two is set. A context that is not a YutangMainActivtiy is cast to
	 * YutangSortActivity, so any other context type fails in the constructor. Later code tests
	 * mainActivity for null to pick between them.
	 */
	private YutangMainActivtiy mainActivity;
	private YutangSortActivity sortActivity;
	private boolean selfMode;
	/**
	 * Rod tier code. Tiers 14 and 15 add the last grid entry. Tier 0 together with friendRod or
	 * newerRod selects those special rods in the header.
	 */
	private int type;
	private int animFlag;
	private int animId;
	private int nestType;
	/**
	 * Copied from isMaxLevel; when true, tv_zhadan is hidden.
	 */
	private boolean restricted = false;
	private int friendRod;
	private int newerRod;
	/**
	 * Masked slot value with the bits of 0x3ffc00000L cleared. It is compared with the signed-in
	 * account code and passed to the detail screen.
	 */
	private long targetCode;
	/**
	 * True when SettingsStore holds 1 under key 136. Together with selfMode it switches to the
	 * other-player layout.
	 */
	private boolean flag136 = false;

	private GridView gridView;

	private TextView maxWeightText, rodLevelText, nameText;
	private ImageView headImage, rodImage;

	/**
	 * Package-private so FishOperateItemListener can read it and fire it on grid taps.
	 */
	FishTypeCallback callback;

	/**
	 * Appends SimpleAdapter rows keyed PIC and TITLE from two parallel 18-entry arrays. Mode 0
	 * adds nothing, mode 1 adds only the last entry, mode 2 adds the first 17 and mode 3 adds all
	 * 18.
	 */
	private static void fillItems(List<Map<String, Object>> list, int mode) {
		Map<String, Object> items;
		String titles[] = { "秋刀鱼", "桂花鱼", "比目鱼", "萨门鱼", "鳗鲡鱼", "骨舌鱼", "吞拿鱼", "蝙蝠鱼", "水虎鱼", "剑旗鱼",
				"帝王鲟", "长吻锯鲨", "食人鲨", "龙虾", "螃蟹", "对虾", "鱼饵", "警告" };

		int icons[] = { R.drawable.yt_btn_head_fish4, R.drawable.yt_btn_head_fish5, R.drawable.yt_btn_head_fish6,
				R.drawable.yt_btn_head_fish7, R.drawable.yt_btn_head_fish8, R.drawable.yt_btn_head_fish9,
				R.drawable.yt_btn_head_fish10, R.drawable.yt_btn_head_fish11, R.drawable.yt_btn_head_fish12,
				R.drawable.yt_btn_head_fish13, R.drawable.yt_btn_head_fish14, R.drawable.yt_btn_head_fish15,
				R.drawable.yt_btn_head_fish16, R.drawable.yt_btn_head_longxia, R.drawable.yt_btn_head_pangxie,
				R.drawable.yt_btn_head_duixia, R.drawable.yt_btn_head_earthworm, R.drawable.yt_btn_head_report };
		switch (mode) {
		case 0:
			break;
		case 1:
			items = new HashMap<String, Object>();
			items.put("PIC", icons[icons.length - 1]);
			items.put("TITLE", titles[titles.length - 1]);
			list.add(items);
			break;
		case 2:
			for (int i = 0; i < titles.length - 1; i++) {
				items = new HashMap<String, Object>();
				items.put("PIC", icons[i]);
				items.put("TITLE", titles[i]);
				list.add(items);
			}
			break;
		case 3:
			for (int i = 0; i < titles.length; i++) {
				items = new HashMap<String, Object>();
				items.put("PIC", icons[i]);
				items.put("TITLE", titles[i]);
				list.add(items);
			}
			break;
		}
	}

	public FishOperateDialog(Context context, SlotInfo slotInfo, boolean selfMode, boolean isMaxLevel) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		if (context instanceof YutangMainActivtiy)
			this.mainActivity = (YutangMainActivtiy) context;
		else
			this.sortActivity = (YutangSortActivity) context;
		this.selfMode = selfMode;
		// The same mask is applied in the other constructor, so both paths compare the account
		// code on equal terms.
		this.targetCode = slotInfo.masked & ~0x3ffc00000L;
		this.flag136 = SettingsStore.getLastTime(context, 136L) == 1;
		this.nestType = SlotInfo.getGroup(slotInfo.index);
		this.type = SlotInfo.getLowNibble(slotInfo.timeA);
		this.friendRod = SlotInfo.getFlagD(slotInfo.index);
		this.newerRod = SlotInfo.getFlagB(slotInfo.timeA);
		this.animFlag = SlotInfo.getFlagG(slotInfo.index);
		this.animId = SlotInfo.getSubType(slotInfo.index);
		this.restricted = isMaxLevel;
		setContentView();
	}

	public FishOperateDialog(Context context, boolean selfMode, long targetCode, int type, int nestType, boolean isManager) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		// selfMode is forced false here, so this constructor always takes the other-player branch
		// of setContentView().
		this.selfMode = false;
		if (context instanceof YutangMainActivtiy)
			this.mainActivity = (YutangMainActivtiy) context;
		else
			this.sortActivity = (YutangSortActivity) context;
		this.targetCode = targetCode & ~0x3ffc00000L;
		this.flag136 = true;
		this.nestType = nestType;
		this.type = type;
		// Type 20 and type 21 set the friend and newer rod flags; every other type leaves both at
		// 0.
		if (type == 20)
			this.friendRod = 1;
		else if (type == 21)
			this.newerRod = 1;
		this.animFlag = 0;
		this.animId = 0;
		this.restricted = false;
		setContentView();
	}

	private void setContentView() {
		if (selfMode && flag136 == false) {
			setContentView(R.layout.yutang_head_dialog_seft);
			int mode;
			gridView = (GridView) this.findViewById(R.id.gv_give);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			// Only nestType 1 offers the first 17 entries, and types 14 and 15 add the last one.
			// For example, nestType 1 with type 14 gives mode 3 with 18 rows, while nestType 2
			// with type 3 gives mode 0 and an empty grid.
			if (nestType == 1) {
				if (type == 15 || type == 14) {
					mode = 3;
				} else {
					mode = 2;
				}
			} else {
				if (type == 15 || type == 14) {
					mode = 1;
				} else {
					mode = 0;
				}
			}
			FishOperateDialog.fillItems(list, mode);
			SimpleAdapter adapter;
			if (mainActivity == null)
				adapter = new SimpleAdapter(sortActivity, list, R.layout.yutang_head_gv_item, new String[] { "PIC", "TITLE" }, new int[] { R.id.iv_pic, R.id.tv_name });
			else
				adapter = new SimpleAdapter(mainActivity, list, R.layout.yutang_head_gv_item, new String[] { "PIC", "TITLE" }, new int[] { R.id.iv_pic, R.id.tv_name });
			gridView.setAdapter(adapter);
			// Grid position i sends fishCodes[i]. In mode 1 the single row is the last entry, so
			// the listener always sends the last code, 55.
			int[] fishCodes = new int[] { 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 18, 17, 16, 56, 55 };
			gridView.setOnItemClickListener(new FishOperateItemListener(this, mode, fishCodes));
		} else {
			setContentView(R.layout.yutang_head_dialog_other);
			if (nestType != 1) {
				findViewById(R.id.tv_food).setVisibility(View.GONE);
				findViewById(R.id.tv_zhadan).setVisibility(View.GONE);
			}
			// && binds tighter than ||, so tv_zhadan hides for tier 0 without a friend rod, when
			// restricted is set, or when selfMode and flag136 are both true.
			if (type == 0 && friendRod != 1 || restricted || selfMode && flag136) {
				findViewById(R.id.tv_zhadan).setVisibility(View.GONE);
			}
			if (mainActivity == null) {
				// tv_zhadan is also hidden when the target is the signed-in account itself.
				if (targetCode == sortActivity.application.getAccountCode()) {
					findViewById(R.id.tv_zhadan).setVisibility(View.GONE);
				}
			} else {
				if (targetCode == mainActivity.application.getAccountCode()) {
					findViewById(R.id.tv_zhadan).setVisibility(View.GONE);
				}
			}
			findViewById(R.id.tv_food).setOnClickListener(this);
			findViewById(R.id.tv_zhadan).setOnClickListener(this);
		}
		findViewById(R.id.iv_cancel).setOnClickListener(this);
		findViewById(R.id.rlyt_player).setOnClickListener(this);
		// The animation panel replaces the player row only while FriendDataHelper reports no temp
		// records for this target. Hiding the row also removes its tap-to-details action.
		if (animFlag == 1 && FriendDataHelper.getRecordTempCount(getContext(), targetCode) == 0) {
			findViewById(R.id.rlyt_anim).setVisibility(View.VISIBLE);
			findViewById(R.id.rlyt_player).setVisibility(View.GONE);
			MyImageviewAutoSize anim =  (MyImageviewAutoSize) findViewById(R.id.iv_anim);
			if (null == mainActivity) {
				FacenestImageHelper.getInstance(sortActivity.application).setRodImageAuto(anim, animId);
			} else {
				FacenestImageHelper.getInstance(mainActivity.application).setRodImageAuto(anim, animId);
			}
		} else {
			findViewById(R.id.rlyt_anim).setVisibility(View.GONE);
			findViewById(R.id.rlyt_player).setVisibility(View.VISIBLE);
		}
		rodLevelText = (TextView) findViewById(R.id.tv_rod_level);
		maxWeightText = (TextView) findViewById(R.id.tv_max_weight);
		nameText = (TextView) findViewById(R.id.tv_name);
		headImage = (ImageView) findViewById(R.id.iv_head);
		rodImage = (ImageView) findViewById(R.id.iv_rod);
		// Tags the name view with the masked code before the activity's name loader is called with
		// it.
		nameText.setTag(targetCode);
		if (mainActivity == null)
			sortActivity.bindHeadText(headImage, nameText, targetCode, 0);
		else
			mainActivity.loadNameSized(headImage, nameText, targetCode, 0);
		// The friend and newer rods use fixed capacities of 800 and 120. Every other tier reads
		// its icon, name and capacity from the helpers keyed by type.
		if (type == 0 && friendRod == 1) {
			maxWeightText.setText(Html.fromHtml("最大承重" + "<font color=\"#46abdd\">" + "800" + "g</font>"));
			rodImage.setImageResource(R.drawable.iv_yt_dark_rod_friend);
			rodLevelText.setText("老友竿");
		} else if (type == 0 && newerRod == 1) {
			maxWeightText.setText(Html.fromHtml("最大承重" + "<font color=\"#46abdd\">" + "120" + "g</font>"));
			rodImage.setImageResource(R.drawable.iv_yt_dark_rod_newer);
			rodLevelText.setText("新手竿");
		} else {
			rodImage.setImageResource(FacenestImageHelper.getDarkRodIcon(type));
			rodLevelText.setText(Grade.getTierName(type));
			maxWeightText.setText(Html.fromHtml("最大承重" + "<font color=\"#46abdd\">" + Grade.getCapacityByType(type) + "g</font>"));
		}
	}

	public void setCallback(FishTypeCallback callback) {
		this.callback = callback;
	}

	/**
	 * tv_food sends 56 and tv_zhadan sends 34, each before the dialog dismisses. Cancel and the
	 * player row never touch the callback.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cancel:
			this.dismiss();
			break;
		case R.id.tv_food:
			if (callback != null) {
				callback.onFishTypeSelected(56);
			}
			this.dismiss();
			break;
		case R.id.tv_zhadan:
			if (callback != null) {
				callback.onFishTypeSelected(34);
			}
			this.dismiss();
			break;
		case R.id.rlyt_player:
			if (mainActivity == null)
				YuyouNavigator.startYuyouDetail(sortActivity, targetCode);
			else
				YuyouNavigator.startYuyouDetail(mainActivity, targetCode);
			this.dismiss();
			break;
		}
	}
}
