/*
 * Shows a swipeable pager of tower pages, one per Stamp in towerItems, each backed by a Profile
 * from levelMap when stampType is 0 or from guildMap when it is 1. onCreate reads the launch
 * extras and wires up the buttons and listeners. For from 1 with a code it seeds a single page and
 * calls setupPager; otherwise it starts a full load through TowerLoadPageTask. setupPager gives
 * TowerPagerAdapter the same list and map objects, so later edits to them appear after
 * notifyDataSetChanged. Results from the history and friend screens arrive in onActivityResult,
 * which either jumps to an existing page or rebuilds the page list.
 */
package com.cytanix.app.tower;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.tower.dialog.PresaveLevelDialog;
import com.cytanix.app.tower.entityfriend.TowerEntityFriendActivity;
import com.cytanix.app.tower.history.TowerHistoryActivity;
import com.cytanix.app.tower.privilege.TowerSelectLevelActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.helper.PreferenceStore;
import com.cytanix.app.yuyou.widget.YuzaiPullView;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.struct.game.Stamp;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.IntCallback;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class TowerActivity extends CytanixActivity implements TowerCallback {
	ViewPager pager;
	/**
	 * 入口来源：<br>
	 * from == 1 && selectedCode != 0：只显示指定的塔<br>
	 * from == 2 && selectedCode != 0：定位到指定的塔<br>
	 */
	public int from;
	/**
	 * Set to the current account code in onCreate.
	 */
	long playerCode;
	
	private YuzaiPullView pullView;
	private TowerReceiver towerReceiver;
	YuyouViewLoader viewBinder;
	TowerPagerAdapter pagerAdapter;
	/**
	 * Both maps are keyed by the same code stored in Stamp.stampTime; levelMap serves stampType 0
	 * pages and guildMap serves stampType 1 pages.
	 */
	HashMap<Long, Profile> levelMap;
	HashMap<Long, Profile> guildMap;
	ArrayList<Stamp> towerItems;
	/**
	 * Alternate page list that onActivityResult copies into towerItems when the returned code is
	 * found in it.
	 */
	ArrayList<Stamp> friendItems;
	private PreferenceStore prefsHelper;
	private ImageView buildButton;
	private ImageView playCardButton;
	/**
	 * Mode flags handed to TowerLoadPageTask through loadLevel.
	 */
	private final int modeNone = 0;
	private final int modeTower = 1;
	private final int modeFriend = 2;
	/**
	 * Page index setupPager falls back to when neither entry rule applies; it starts at 0.
	 */
	int defaultPosition;
	/**
	 * Target code from the "toCode" extra, compared with Stamp.stampTime; onActivityResult
	 * replaces it.
	 */
	private long selectedCode;
	public long msgCode;
	
	private void loadLevel(int flag) {
		// Starts network request id 4; flag is one of the mode constants.
		startNet(4, new TowerLoadPageTask(this, flag));
	}

	/**
	 * 设置好友按钮的开关状态
	 */
	private void setFriendButtonEnabled(boolean enabled){
		if(enabled){
			ImageView iv = (ImageView) findViewById(R.id.iv_friend);
			iv.setOnClickListener(this);
			iv.setImageResource(R.drawable.yt_btn_friend);
		}else{
			ImageView iv = (ImageView) findViewById(R.id.iv_friend);
			iv.setOnClickListener(null);
			iv.setImageResource(R.drawable.iv_yt_friend_grey);
		}
	}
	
	/**
	 * Call only after towerItems and the maps are filled, because the adapter reads those same
	 * objects rather than copies.
	 */
	final void setupPager() {
		pagerAdapter = new TowerPagerAdapter(getSupportFragmentManager(), towerItems, levelMap, guildMap);
		pager.setAdapter(pagerAdapter);
		if(from == 2 && selectedCode != 0){
			int n = towerItems.size();
			// There is no break, so if several stamps share the code the last match becomes
			// current; with no match, setCurrentItem is not called.
			for (int i = 0; i < n; i++) {
				if (selectedCode == towerItems.get(i).stampTime) {
					pager.setCurrentItem(i, false);
				}
			}
		}else if(from == 1 && selectedCode != 0){
			// In from 1 mode onCreate seeds exactly one page, so index 0 is that page.
			pager.setCurrentItem(0);
		}else{
			pager.setCurrentItem(defaultPosition, false);
		}
	}

	private Profile getCurrentLevel() {
		// Needs a non-empty towerItems, otherwise get throws; the result is null when the map has
		// no entry for the code.
		Stamp stamp = towerItems.get(pager.getCurrentItem());
		if (stamp.stampType == 1) {
			return guildMap.get(stamp.stampTime);
		} else {
			return levelMap.get(stamp.stampTime);
		}
	}

	/**
	 * 刷新当前透出的fragment界面
	 */
	public final void refreshCurrentPage() {
		if (pagerAdapter != null) {
			pagerAdapter.refreshFragment(pager.getCurrentItem());
		}
	}

	public final void bindText(TextView textView, long playerCode, long roomCode, IntCallback c) {
		// Any exception from the loader is swallowed, so callers never see a failure.
		try {
			viewBinder.loadTextByPair(textView, playerCode, roomCode, c);
		} catch (Exception e) {
		}
	}

	public final void dimView(TextView textView, ImageView imageView, long playerCode) {
		// Passes 0.6f to the loader, where undimView passes 0.0f.
		viewBinder.loadOtherPairedTextAndImage(textView, 0.6f, imageView, playerCode);
	}

	public final void updateBuildButton(Profile level) {
		// Disabled when offset equals 1 or Profile.hasBit7(flagByteD) is false, and enabled only
		// when both checks pass.
		if(level.offset == 1 || !Profile.hasBit7(level.flagByteD)){
			buildButton.setEnabled(false);
			buildButton.setImageResource(R.drawable.tower_build_btn_unpre);
		}else{
			buildButton.setEnabled(true);
			buildButton.setImageResource(R.drawable.tower_btn_buld);
		}
	}
	
	public final void finishPullRefresh() {
		// Can be called whether or not a refresh is running; it only acts while one is.
		if (pullView.isRefreshing()) {
			pullView.onRefreshComplete();
		}
	}
	
	public final void undimView(TextView textView, ImageView imageView, long playerCode) {
		viewBinder.loadCodeTextAndImage(textView, 0.0f, imageView, playerCode);
	}

	public final void startBuild() {
		Profile level = getCurrentLevel();
		startNet(1, new TowerOpenTask(this, level));
	}

	public final void showBuildDialog() {
		Profile level = getCurrentLevel();
		// Reads indices 1 and 4 of the returned array, so it must hold at least five entries.
		int[] counts = FriendDataHelper.getBankLeftArray(application);
		int coinTotal = counts[1];
		int growth = counts[4];
		
		PresaveLevelDialog d = new PresaveLevelDialog(this, coinTotal, growth);
		d.setCancelCallback(new BuildCallback(this, level));
		d.setConfirmCallback(new CarryListener(this, d, level));
		d.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results with code 99 that carry data are handled; anything else leaves the pages
		// unchanged.
		if (resultCode == 99 && resultCode == 99) {
			
			if (data != null) {
				
				boolean isChanged = false;
				selectedCode = data.getLongExtra("toCode", 0);
				
				// When the returned code is already a page, the pager just jumps to it and
				// returns, leaving every list and map untouched.
				for (int i = 0; i < towerItems.size(); i++) {
					if(selectedCode == towerItems.get(i).stampTime){
						pager.setCurrentItem(i, false);
						return ;
					}
				}
				
				// Otherwise friendItems is searched; the last match wins, and position stays 0 if
				// none matches.
				int position = 0;
				for (int j = 0; j < friendItems.size(); j++) {
					if (selectedCode == friendItems.get(j).stampTime) {
						position = j;
						isChanged = true;
					}
				}
				
				// Found among friends: the friend list replaces the pages. The cache is cleared
				// before notifyDataSetChanged so refreshFragment cannot reach a fragment built for
				// the old list.
				if(isChanged){
					setFriendButtonEnabled(true);
					towerItems.clear();
					towerItems.addAll(friendItems);
					pagerAdapter.clearCache();
					pagerAdapter.notifyDataSetChanged();
					pager.setCurrentItem(position, false);
				}else{
					// Not found anywhere: a single placeholder page is built exactly as in
					// onCreate. For example, if BitFields.getBits58(code) is 2 the Profile gets
					// cursor 1 and goes into guildMap with stampType 1; any other value gives
					// cursor 0, levelMap and stampType 0.
					towerItems.clear();
					setFriendButtonEnabled(false);
					if(BitFields.getBits58(selectedCode) == 2){
						Profile profile = new Profile();
						profile.timeStamp = selectedCode;
						profile.cursor = 1;
						guildMap.put(selectedCode, profile);

						Stamp stamp = new Stamp();
						stamp.stampType = 1;
						stamp.stampTime = selectedCode;
						towerItems.add(stamp);
					}else{
						Profile profile = new Profile();
						profile.timeStamp = selectedCode;
						profile.cursor = 0;
						levelMap.put(selectedCode, profile);

						Stamp stamp = new Stamp();
						stamp.stampType = 0;
						stamp.stampTime = selectedCode;
						towerItems.add(stamp);
					}
					pagerAdapter.clearCache();
					pagerAdapter.notifyDataSetChanged();
					pager.setCurrentItem(0, false);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_my:
			finish();
			break;
		case R.id.iv_build:
			// A second tap inside the double-click window is ignored.
			if(DateUtils.isDoubleClick())	return;
			Profile level = getCurrentLevel();
			// A null Profile means the current code has no map entry, which leads to the build
			// request.
			if(level == null){
				startBuild();
			}else{
				// The user's own level (cursor 0 and timeStamp equal to the account code) opens
				// the level selection screen instead of loading or building.
				if(level.cursor == 0 && level.timeStamp == application.getAccountCode()){
					Intent iSelect = new Intent(this, TowerSelectLevelActivity.class);
					iSelect.putExtra("toCode", level.timeStamp);
					iSelect.putExtra("id", level.cursor);
					startActivity(iSelect);
				}else if(level.enabled || !Profile.hasBit7(level.flagByteD)){
					new TowerController(this, level, viewBinder).loadTower();
				}else{
					startBuild();
				}
			}
			break;
		case R.id.iv_playcard:
			Intent intent = new Intent(this, TowerHistoryActivity.class);
			intent.putExtra("from", from);
			// Request code 99 matches the code onActivityResult accepts.
			startActivityForResult(intent, 99);
			break;
		case R.id.iv_friend:
			Intent iFriend = new Intent(this, TowerEntityFriendActivity.class);
			// The index is bounds-checked before the stamp is read; "iselect" is 1 only when the
			// current page is a stampType 0 page.
			if (pager.getCurrentItem() < towerItems.size() &&
					towerItems.get(pager.getCurrentItem())  != null &&
					towerItems.get(pager.getCurrentItem()).stampType == 0) {
				iFriend.putExtra("iselect", 1);
			}
			startActivityForResult(iFriend, 99);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tower_activity);
		String name = null;
		if(application.getHomeClass() != null){
			name = application.getHomeClass().getName();
		}
		// Records this activity as the current one with flags 1, 1; onDestroy clears it with null
		// and 0, 0.
		AppStateManager.saveActivityAndGroup(getApplicationContext(), this.getClass().getName(), name, 1, 1);
		
		prefsHelper = new PreferenceStore(this.application, "tower_sp");
		Intent intent = getIntent();
		from = intent.getIntExtra("from", 0);
		selectedCode = intent.getLongExtra("toCode", 0);
		msgCode = intent.getLongExtra("msgcode", 0);
		playerCode = application.getAccountCode();
		
		pullView = (YuzaiPullView) findViewById(R.id.vp_yt);
		// The pager is the pull view's refreshable content, so pull-to-refresh wraps the pages.
		pager = (ViewPager) pullView.getRefreshableView();

		findViewById(R.id.iv_back_my).setOnClickListener(this);
		findViewById(R.id.iv_friend).setOnClickListener(this);
		
		buildButton = (ImageView) findViewById(R.id.iv_build);
		// The build button starts disabled until updateBuildButton sees a Profile.
		buildButton.setEnabled(false);
		buildButton.setImageResource(R.drawable.tower_build_btn_unpre);
		buildButton.setOnClickListener(this);
		
		playCardButton = (ImageView) findViewById(R.id.iv_playcard);
		playCardButton.setOnClickListener(this);
		
		pager.setOnPageChangeListener(new TowerPageChangeListener(this));
		pullView.setOnRefreshListener(new TowerRefreshListener(this));
		
		friendItems = new ArrayList<Stamp>();
		towerItems = new ArrayList<Stamp>(); // 暂时缓存将要添加的Fragment页
		levelMap = new HashMap<Long, Profile>();
		guildMap = new HashMap<Long, Profile>();
		// In from 1 mode the friend button is greyed out and the single requested page is shown at
		// once while the load runs in modeTower; in any other case the pager is not set up here.
		if (from == 1 && selectedCode != 0) {
			loadLevel(modeTower);
			ImageView iv = (ImageView) findViewById(R.id.iv_friend);
			iv.setOnClickListener(null);
			iv.setImageResource(R.drawable.iv_yt_friend_grey);
			
			if(BitFields.getBits58(selectedCode) == 2){
				Profile profile = new Profile();
				profile.timeStamp = selectedCode;
				profile.cursor = 1;
				guildMap.put(selectedCode, profile);

				Stamp stamp = new Stamp();
				stamp.stampType = 1;
				stamp.stampTime = selectedCode;
				towerItems.add(stamp);
			}else{
				Profile profile = new Profile();
				profile.timeStamp = selectedCode;
				profile.cursor = 0;
				levelMap.put(selectedCode, profile);

				Stamp stamp = new Stamp();
				stamp.stampType = 0;
				stamp.stampTime = selectedCode;
				towerItems.add(stamp);
			}
			setupPager();
		} else {
			loadLevel(modeNone);
		}
		// viewBinder stays null until this line, so dimView and undimView depend on it being set
		// first.
		viewBinder = new YuyouViewLoader(application, new TowerActivityListener(this));
		
		// Listens for the "tower_receiver" and "tower_from_yuxin" broadcasts. onDestroy unregisters it.
		towerReceiver = new TowerReceiver(this);
		IntentFilter filter = new IntentFilter(); 
		filter.addAction("tower_receiver");
		filter.addAction("tower_from_yuxin");
		// 注册广播
		registerReceiver(towerReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Each resource is null-checked because onCreate may not have reached its creation.
		if(viewBinder != null){
			viewBinder.release();
		}
		// 需要取消注册的广播
		if(towerReceiver != null){
			unregisterReceiver(towerReceiver);
		}
		
		// Clears the recorded current activity while keeping the home class name.
		if (application != null) {
			String name = null;
			if (application.getHomeClass() != null) {
				name = application.getHomeClass().getName();
			}
			AppStateManager.saveActivityAndGroup(this.getApplicationContext(), null, name, 0, 0);
		}
		super.onDestroy();
	}

	 @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		 // Exceptions thrown while restoring saved state are swallowed, so the activity keeps
		 // running.
		 try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
		}
	}
}
