/*
 * Pager fragment that shows one tower Profile. It draws the tower as a stack of bars from
 * slotValues, marks the user's layer with an animated label, shows the owner header and an
 * optional yubao link, and routes clicks to detail, settings, result or game screens. newInstance
 * puts the Profile into the arguments, onCreate reads it and computes bar sizes, and onCreateView
 * binds the views and picks ownerMode. Loading waits until the page is both visible and has views,
 * then starts TowerInfoTask. buildTowerLayers reads the sizes and views set up earlier, so it must
 * run after onCreate and onCreateView.
 */
package com.cytanix.app.tower;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.tower.build.TowerEntityMessageActivity;
import com.cytanix.app.tower.build.TowerEntitySettingActivity;
import com.cytanix.app.tower.build.TowerMessageActivity;
import com.cytanix.app.tower.build.TowerResultActivity;
import com.cytanix.app.tower.build.TowerSettingActivity;
import com.cytanix.app.tower.result.TowerGame13DetailActivity;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yubao.menu.YubaoInfoActivity;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.TowerHistoryDao;
import com.cytanix.util.provider.tables.TowerTable;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.struct.profile.PlayerFlags;
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.struct.profile.Snapshot;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.yuyou.YuyouViewLoader;

public final class TowerViewFragment extends CytanixFragment{
	/**
	 * The Profile from the arguments, or an empty Profile when none was passed.
	 */
	Profile item;
	private TowerCallback listener;
	
	TowerActivity activity11;
	/**
	 * Mirrors the pager's visibility hint, and loadTower refuses to start without it.
	 */
	private boolean visibleToUser;
	
	TextView fishWeightView,towerNameView, awardView, buildCountView, buildCountHintView, averageView,multipleView;
	TextView layerView;
	
	private RelativeLayout titleLayout;
	LinearLayout yubaoLayout,magnifierLayout,towerLayout;

	
	//放大镜那里的控件变量
	ImageView myLayerDownIcon,myLayerUpIcon;
	RelativeLayout myLayerUpLayout,myLayerDownLayout;
	TextView myLayerUpLabel,myLayerDownLabel;
	Button createGameButton;
	
	private TextView nameView;
	private ImageView headView;
	private int screenHeight;
	
	/**
	 * 1 when BitFields.getBits58(item.timeStamp) is 2, otherwise 0. openTowerDetail routes on it.
	 */
	private int ownerMode;
	private TextView yubaoText;
	private ImageView yubaoIcon;
	private long yubaoId;
	private YuyouViewLoader yubaoHelper;
	
	private ImageView detailButton;
	
	RelativeLayout messageLayout;
	/**
	 * Set in onCreate: layerHeight is 3.1dp per layer, maxBarWidth is 185dp, and minBarWidth is a
	 * quarter of maxBarWidth.
	 */
	int maxBarWidth, minBarWidth, layerHeight;
	private int pixelUnit;
	int screenWidth;
	TextView highlightBar;
	
	/**
	 * buildTowerLayers reads myLayer from here to place the layer label, while the highlighted bar
	 * uses the info argument passed to it.
	 */
	PlayerFlags towerInfo = new PlayerFlags();
	
	/**
	 * Maps a layer value to a bar width. The largest value gets maxWidth, values up to 5 get
	 * minWidth, and values in between scale linearly from 5 to maxId. For example, maxWidth 400,
	 * minWidth 100, maxId 25 and id 15 give 300 / 20 * 10 + 100 = 250. The equality test comes
	 * first, so a maxId of 5 or less still returns maxWidth for itself.
	 */
	static int interpolateWidth(int maxWidth, int maxId, int minWidth, int id){
		if(maxId == id){
			return maxWidth;
		}
		if(id <= 5){
			return minWidth;
		}else{
			return (int)((maxWidth - minWidth) / (double)(maxId - 5) * (id - 5) + minWidth);
		}
	}
	
	/**
	 * The Profile travels as a Serializable under "item", so onCreate can restore it after the
	 * fragment is recreated.
	 */
	public static TowerViewFragment newInstance(Profile item) {
		TowerViewFragment fragment = new TowerViewFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("item", item);
		
		fragment.setArguments(bundle);
		return fragment;
	}
	
	// 按每层的数值画出塔身，并标出自己所在的层
	static void buildTowerLayers(TowerViewFragment fragment, PlayerFlags info, Profile tower) {
		// Starts at 1 (animate the label) and drops to 0 when the tower is enabled but its latest
		// history is missing or not of kind 1.
		int animate = 1;
		short[] layers = tower.slotValues;
		// Starting at 1 keeps the divisor in interpolateWidth positive when every layer is zero or
		// negative.
		short maxValue = 1;
		for (int i = 0; i < layers.length; i++) {
			short value = layers[i];
			if (value >= maxValue && value > 0) {
				maxValue = value;
			}
		}
		// Walks layers from the bottom and stops at the first zero. Each bar is inserted at child
		// 0, so later layers stack above earlier ones. If no zero is found, index falls back to
		// the last filled index instead of the array length.
		int index = 0;
		int lastIndex = 0;
		while (true) {
			if (index >= tower.slotValues.length) {
				index = lastIndex;
				break;
			}
			if (tower.slotValues[index] == 0) {
				break;
			}
			// Slot index + 1 is the layer number. Only the user's own layer on an enabled tower is
			// drawn orange, and it is kept in highlightBar.
			if (index + 1 == info.myLayer && tower.enabled) {
				int width = interpolateWidth(fragment.maxBarWidth, maxValue, fragment.minBarWidth, tower.slotValues[index]);
				int color = fragment.getResources().getColor(R.color.orange);
				fragment.highlightBar = new TextView(fragment.activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, fragment.layerHeight);
				fragment.highlightBar.setLayoutParams(params);
				fragment.highlightBar.setBackgroundColor(color);
				fragment.towerLayout.addView(fragment.highlightBar, 0);
			} else {
				int width = interpolateWidth(fragment.maxBarWidth, maxValue, fragment.minBarWidth, tower.slotValues[index]);
				int color = fragment.getResources().getColor(R.color.black);
				TextView bar = new TextView(fragment.activity);
				bar.setLayoutParams(new LinearLayout.LayoutParams(width, fragment.layerHeight));
				bar.setBackgroundColor(color);
				fragment.towerLayout.addView(bar, 0);
			}
			lastIndex = index;
			index++;
		}
		// flagByteA (the layer count) must be between 1 and slotValues.length, otherwise this throws. The top
		// block is also inserted at child 0, above every bar.
		short topValue = tower.slotValues[tower.flagByteA - 1];
		// Top block choice: a top value of 3 gives tower_main_top, any other non-zero value gives
		// the completed top, and zero gives the fishless top only if bit 2 is set and the walk
		// stopped below the top. For example, with flagByteA 10 and six built layers, index is 6,
		// which is less than 9, so the fishless top is shown.
		if (topValue != 0) {
			if (3 == topValue) {
				fragment.addTopBlock(R.drawable.tower_main_top);
			} else {
				fragment.addTopBlock(R.drawable.tower_main_top_complete);
			}
		} else if (Profile.hasBit2(tower.flagByteD) && index < tower.flagByteA - 1) {
			fragment.addTopBlock(R.drawable.tower_main_top_fishless);
		}
		// The label sits 125dp plus one layerHeight per layer above the bottom, and the margin
		// then subtracts one layer. For example, myLayer 10, layerHeight 9px and a 375px base give
		// labelBottom 465 and bottomMargin 456.
		int baseHeight = DateUtils.dp2px(fragment.activity11.application, 125.0F);
		int labelBottom = fragment.towerInfo.myLayer * fragment.layerHeight + baseHeight;
		if (fragment.item.enabled) {
			Snapshot latestTowerHistory = TowerHistoryDao.getLatestTowerHistory(fragment.activity.application, fragment.item.timeStamp);
			if (latestTowerHistory == null || latestTowerHistory.kind != 1) {
				animate = 0;
			}
			// Layers up to 70 use the "up" label and higher layers use the "down" label, both
			// offset 12px left of the screen centre.
			if (fragment.towerInfo.myLayer <= 70) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.myLayerUpLayout.getLayoutParams();
				layoutParams.bottomMargin = labelBottom - fragment.layerHeight;
				layoutParams.leftMargin = fragment.screenWidth / 2 - 12;
				fragment.myLayerUpLayout.setLayoutParams(layoutParams);
				fragment.myLayerUpLayout.setVisibility(View.VISIBLE);
				fragment.myLayerUpLabel.setText("" + fragment.towerInfo.myLayer);
				// When enabled, the marker pulses forever by scaling back and forth in reverse
				// mode.
				if (animate != 0) {
					Animation animation = AnimationUtils.loadAnimation(fragment.activity11,
							R.anim.tower_main_mylayer_round_scale);
					animation.setRepeatCount(Animation.INFINITE);
					animation.setRepeatMode(Animation.REVERSE);
					fragment.myLayerUpIcon.startAnimation(animation);
				}
			} else {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.myLayerDownLayout.getLayoutParams();
				layoutParams.bottomMargin = labelBottom - fragment.layerHeight;
				layoutParams.leftMargin = fragment.screenWidth / 2 - 12;
				fragment.myLayerDownLayout.setLayoutParams(layoutParams);
				fragment.myLayerDownLayout.setVisibility(View.VISIBLE);
				fragment.myLayerDownLabel.setText("" + fragment.towerInfo.myLayer);
				if (animate != 0) {
					Animation animation = AnimationUtils.loadAnimation(fragment.activity11,
							R.anim.tower_main_mylayer_round_scale);
					animation.setRepeatCount(Animation.INFINITE);
					animation.setRepeatMode(Animation.REVERSE);
					fragment.myLayerDownIcon.startAnimation(animation);
				}
			}
		}
	}
	
	static void refreshDetailButton(TowerViewFragment fragment, Profile item) {
		fragment.updateDetailButton(item);
	}
	
	// 已建成的层数：从底部起连续非0的层
	static int countBuiltLayers(TowerViewFragment fragment, Profile tower) {
		int count = 0;
		for (int index = 0; index < tower.slotValues.length && tower.slotValues[index] != 0; index++) {
			count = index + 1;
		}
		return count;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The host activity must implement TowerCallback, or this cast throws ClassCastException.
		listener = (TowerCallback) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must be non-null, which newInstance guarantees. A missing "item" falls back
		// to a blank Profile.
		item = (Profile) (getArguments().getSerializable("item") == null ? 
				new Profile() : getArguments().getSerializable("item"));
		
		screenWidth = DateUtils.getScreenWidth(activity);
		screenHeight = DateUtils.getScreenHeight(activity);
		activity11 = (TowerActivity) getActivity();
		
		// All sizes derive from 1dp. For example, a pixelUnit of 3 gives a maxBarWidth of 555 and
		// a minBarWidth of 138 by integer division.
		layerHeight = DateUtils.dp2px(activity, 3.1f);
		pixelUnit = DateUtils.dp2px(activity, 1);
		maxBarWidth = pixelUnit * 185;
		minBarWidth = maxBarWidth / 4;
		
		// Released in both onDestroyView and onDestroy.
		yubaoHelper = new YuyouViewLoader(activity.application, new TowerNoOpListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.tower_fragment, null);
		yubaoLayout = (LinearLayout) layout.findViewById(R.id.llyt_yubao);
		
		nameView = (TextView) layout.findViewById(R.id.tv_name);
		headView = (ImageView) layout.findViewById(R.id.iv_head);
		towerLayout = (LinearLayout) layout.findViewById(R.id.llyt_tower);
		towerLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		towerNameView = (TextView) layout.findViewById(R.id.tv_tower_name);
		layerView = (TextView) layout.findViewById(R.id.tv_build_layer);
		layerView.setVisibility(View.GONE);
		fishWeightView = (TextView) layout.findViewById(R.id.tv_fish_weight);
		awardView = (TextView) layout.findViewById(R.id.tv_award);
		
		buildCountView = (TextView) layout.findViewById(R.id.tv_build_count);
		buildCountHintView = (TextView) layout.findViewById(R.id.tv_build_count_hint);
		averageView = (TextView) layout.findViewById(R.id.tv_average);
		
		yubaoIcon = (ImageView) layout.findViewById(R.id.iv_yubao);
		yubaoText = (TextView) layout.findViewById(R.id.tv_yubao);
		layout.findViewById(R.id.llyt_yubao).setOnClickListener(this);
		titleLayout = (RelativeLayout) layout.findViewById(R.id.rlyt_title);
		messageLayout = (RelativeLayout) layout.findViewById(R.id.rlyt_message);
		messageLayout.setVisibility(View.GONE);
		
		multipleView = (TextView) layout.findViewById(R.id.tower_main_tv_beishu);
		multipleView.setVisibility(View.GONE);
		
		magnifierLayout=(LinearLayout) layout.findViewById(R.id.llyt_magnifier);
		createGameButton=(Button) layout.findViewById(R.id.tower_main_btn_magnifier_create_game);
		createGameButton.setOnClickListener(this);
		
		myLayerDownIcon=(ImageView) layout.findViewById(R.id.tower_main_iv_mylayer_round_down);
		myLayerUpIcon=(ImageView) layout.findViewById(R.id.tower_main_iv_mylayer_round_up);
		myLayerUpLabel=(TextView) layout.findViewById(R.id.tower_main_tv_mylayer_label_up);
		myLayerDownLabel=(TextView) layout.findViewById(R.id.tower_main_tv_mylayer_label_down);
		myLayerDownLayout=(RelativeLayout) layout.findViewById(R.id.rlyt_my_layer_label_down);
		myLayerUpLayout=(RelativeLayout) layout.findViewById(R.id.rlyt_my_layer_label_up);
		// One shared params object sizes both layer labels at half the screen width minus 33px.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(DateUtils.getScreenWidth(activity)/2-33, ViewGroup.LayoutParams.WRAP_CONTENT);
		myLayerUpLayout.setLayoutParams(params);
		myLayerDownLayout.setLayoutParams(params);

		myLayerDownIcon.setOnClickListener(this);
		myLayerUpIcon.setOnClickListener(this);
		
		detailButton = (ImageView) layout.findViewById(R.id.iv_detail);
		detailButton.setImageResource(R.drawable.tower_main_info_unpress);
		detailButton.setEnabled(false);
		detailButton.setOnClickListener(this);
		
		// A getBits58 value of 2 marks the entity mode: the header is undimmed, and the yubao link
		// is shown only when EntityDao returns a non-zero paper code. Any other value dims the
		// header, sets the personal background and hides the link.
		if (BitFields.getBits58(item.timeStamp) == 2) {
			activity11.undimView(nameView, headView, item.timeStamp);
			ownerMode = 1;
			updateDetailButton(item);
			
			yubaoId = EntityDao.getPaperCode(activity.application, item.timeStamp);
			
			if(yubaoId == 0){
				yubaoLayout.setVisibility(View.GONE);
			}
			else{
				yubaoLayout.setVisibility(View.VISIBLE);
				activity11.bindText(yubaoText, yubaoId, item.timeStamp, new TowerHideListener(this));
			}
		} else {
			yubaoLayout.setVisibility(View.GONE);
			activity11.dimView(nameView, headView, item.timeStamp);
			titleLayout.setBackgroundResource(R.drawable.tower_top_bg_personal);
			ownerMode = 0;
			updateDetailButton(item);
		}
		
		// Handles a visibility hint that arrived before the views existed, which loadTower would
		// have skipped.
		if(visibleToUser){
			loadTower();
		}
		
		return layout;
	}
	
	private void updateDetailButton(Profile item) {
		// The detail button is active only when bit 7 or bit 2 of flagByteD is set. Otherwise it
		// is greyed out and disabled.
		if (Profile.hasBit7(item.flagByteD) || Profile.hasBit2(item.flagByteD)) {
			detailButton.setImageResource(R.drawable.facenest_btn_visit);
			detailButton.setEnabled(true);
		}else{
			detailButton.setImageResource(R.drawable.tower_main_info_unpress);
			detailButton.setEnabled(false);
		}
	}
	
	/**
	 * Blocks are 28dp wide and inserted at child 0, so they always land above the bars already
	 * added.
	 */
	private void addTopBlock(int resId) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DateUtils.dp2px(activity, 28), LinearLayout.LayoutParams.WRAP_CONTENT);
		ImageView blockItem = new ImageView(activity);
		blockItem.setLayoutParams(params);
		blockItem.setBackgroundResource(resId);
		towerLayout.addView(blockItem, 0);
	}
	
	// The pager marks a page visible before it is attached; onCreateView loads it once the views exist.
	private void loadTower() {
		if(visibleToUser && towerLayout != null){
			// Request code 0 fetches the tower info for this page.
			startNet(0, new TowerInfoTask(this));
		}
	}
	
	/**
	 * Shares loadTower's guard, so it does nothing while the page is hidden or has no views.
	 */
	public final void reload(){
		loadTower();
	}
	
	/**
	 * Routing: in mode 0 the user's own tower opens messages when bit 7 or bit 2 is set, and
	 * settings otherwise (entity settings when cursor is 1), while others' towers open messages.
	 * In mode 1 a friend flag of 0 opens the entity message or entity settings screen by the same
	 * bits; any other flag opens messages.
	 */
	private void openTowerDetail() {
		
		if (ownerMode == 0){
			if (item.timeStamp == activity.application.getAccountCode()) {
				if (Profile.hasBit7(item.flagByteD) || Profile.hasBit2(item.flagByteD)) {
					Intent intent = new Intent(activity, TowerMessageActivity.class);
					intent.putExtra("toCode", item.timeStamp);
					intent.putExtra("id", item.cursor);
					startActivity(intent);
				}
				else {
					Class<?> clazz = TowerSettingActivity.class;
					if (item.cursor == 1) {
						clazz = TowerEntitySettingActivity.class;
					}
					Intent intent = new Intent(activity, clazz);
					intent.putExtra("item", item);
					startActivity(intent);
				}
			}
			else {
				Intent intent = new Intent(activity, TowerMessageActivity.class);
				intent.putExtra("toCode", item.timeStamp);
				intent.putExtra("id", item.cursor);
				startActivity(intent);
			}
		}
		else if(ownerMode == 1){
			if ((FriendDataHelper.getFriendFlag(activity11.application, item.timeStamp) == 0)) {
				if (Profile.hasBit7(item.flagByteD) || Profile.hasBit2(item.flagByteD)) {
					Intent intent = new Intent(activity, TowerEntityMessageActivity.class);
					intent.putExtra("toCode", item.timeStamp);
					intent.putExtra("id", item.cursor);
					startActivity(intent);
				}
				else {
					Intent intent = new Intent(activity, TowerEntitySettingActivity.class);
					intent.putExtra("item", item);
					startActivity(intent);
				}
			}else {
				Intent intent = new Intent(activity, TowerMessageActivity.class);
				intent.putExtra("toCode", item.timeStamp);
				intent.putExtra("id", item.cursor);
				startActivity(intent);
			}
		}
		else {
			Intent intent = new Intent(activity, TowerMessageActivity.class);
			intent.putExtra("toCode", item.timeStamp);
			intent.putExtra("id", item.cursor);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.tower_main_btn_magnifier_create_game:
			// The button text decides the action. "创建鱼塔" (create fish tower) opens the detail
			// route, "参与建塔" (join tower building) starts status request 1, and any other text does
			// nothing.
			if("创建鱼塔".equals(createGameButton.getText().toString())){
				openTowerDetail();
			}else{
				if("参与建塔".equals(createGameButton.getText().toString())){
					startNet(1,new TowerStatusTask(this));
				}
			}
			break;
		case R.id.tower_main_iv_mylayer_round_up:
		case R.id.tower_main_iv_mylayer_round_down:
			// When bit 2 is set the marker opens the result screen. Otherwise the latest history
			// decides: none reloads through a new TowerController, status 1 opens the game detail,
			// and any other status resets the history and reloads.
			if (Profile.hasBit2(item.flagByteD)) {
				Intent intent = new Intent(activity,TowerResultActivity.class);
				intent.putExtra("toCode", item.timeStamp);
				intent.putExtra("id", item.cursor);
				startActivity(intent);
			}else{
				Snapshot latestTowerHistory = TowerHistoryDao.getLatestTowerHistory(activity.application, item.timeStamp);
				if(latestTowerHistory==null){
					new TowerController(activity, item, yubaoHelper).loadTower();
				}else{
					if(latestTowerHistory.status==1){
						Intent intent = new Intent(activity, TowerGame13DetailActivity.class);
						intent.putExtra("myCards", latestTowerHistory.signature);
						intent.putExtra("result", latestTowerHistory.checksum);
						intent.putExtra("cardState", latestTowerHistory.extraData);
						// The payload bytes are read back as a long array of player codes.
						ArrayReader lPlayerCode = new ArrayReader(latestTowerHistory.payload, 0, latestTowerHistory.payload.length);
						intent.putExtra("lPlayerCode", lPlayerCode.readLongArray());
						intent.putExtra("level", latestTowerHistory.levelA);
						intent.putExtra("towerOwner", item.timeStamp);
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						activity.startActivity(intent);
					}else{
						// Stops the pulse on both markers before resetting, so the reset state is
						// visible at once.
						myLayerUpIcon.clearAnimation();
						myLayerDownIcon.clearAnimation();
						//把该塔历史记录的class字段重置为0
						Context application = activity.application;
						long owner = latestTowerHistory.entityCode;
						ContentValues values = new ContentValues();
						values.put("class", Integer.valueOf(0));
						// Sets "class" to 0 on every history row whose owner equals the record's
						// entityCode, then reloads the tower.
						application.getContentResolver().update(TowerTable.TowerHistory.CONTENT_URI, values, "owner = " + owner, null);
						new TowerController(activity, item, yubaoHelper).loadTower();
					}
				}
			}
			
			
			break;
		case R.id.llyt_yubao:
			// Opens the yubao page only for a non-zero paper code and a non-empty pre-URL. The
			// shown yubao text becomes the page title.
			if (yubaoId != 0) {
				
				long yubaoCode = yubaoId;
				long towerCode = item.timeStamp;
				
				String preString = FishUtil.getPreFishTideUrl(activity.application, yubaoCode, towerCode);
				if (!TextUtils.isEmpty(preString)) {
					PageInfo pageInfo = new PageInfo();
					pageInfo.title = yubaoText.getText().toString();
					pageInfo.description = "";
					pageInfo.url = preString;
					pageInfo.savePath = "";
					pageInfo.timestamp = yubaoCode;
					
					if (!TextUtils.isEmpty(preString)) {
						Intent intent = new Intent(activity, YubaoInfoActivity.class);
						intent.putExtra("url", pageInfo);
						intent.putExtra("sender", 0);
						intent.putExtra("group", 0);
						intent.putExtra("implt", ChatNetOperator.class.getName());
						intent.putExtra("entityCode", towerCode);
						activity.startActivity(intent);
					}
				}
			}
			break;
		case R.id.iv_detail:
			openTowerDetail();
			break;
		}
	}

	@Override
	public void onDestroy() {
		// onDestroyView has already released the helper when this runs, so release is called a
		// second time here.
		if(yubaoHelper != null){
			yubaoHelper.release();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if(yubaoHelper != null){
			yubaoHelper.release();
		}
		super.onDestroyView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		if (getUserVisibleHint()) {
			visibleToUser = true;
			loadTower();
		}else{
			visibleToUser = false;
		}
	}
}
