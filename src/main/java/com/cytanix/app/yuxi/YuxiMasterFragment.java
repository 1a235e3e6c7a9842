/*
 * Builds a menu screen: a title bar whose right icon starts CaptureActivity, and a ListView with a
 * header of three shortcuts above the items from YuxiMenuAdapter. Item clicks go to
 * YuxiMasterItemClickListener and list touches to YuxiMasterCallback. The package-visible open*
 * methods mostly start an activity, while a few instead pass a page index and key to the
 * navigator. lockState, reset by closeMenu, decides whether onKeyEvent lets the back key through,
 * and onStart shows or hides an unread badge on the yuyou shortcut from ContactDao's count.
 */
package com.cytanix.app.yuxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.fishWood.WoodFishActivity;
import com.cytanix.app.fishbag.FishBagActivity;
import com.cytanix.app.fishmap.FishMapMainActivity;
import com.cytanix.app.game.GameActivity;
import com.cytanix.app.game.GameApi;
import com.cytanix.app.shezhi.MainShezhiActivity;
import com.cytanix.app.tower.TowerActivity;
import com.cytanix.app.update.UpdateUtils;
import com.cytanix.app.yumiao.YumiaoActivity;
import com.cytanix.app.yupolice.YupoliceActivity;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.app.yuzhuang.YuzhuangActivity;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.widget.menupages.fragment.MasterFragment;
import com.cytanix.util.yujing.CaptureActivity;

/**
 * 鱼戏界面
 */
public class YuxiMasterFragment extends MasterFragment implements View.OnClickListener {

	private TextView titleView;
	private ImageView barIcon;
	private ImageView backButton;
	private ImageView searchButton;

	private ListView listView;
	
	YuxiMenuAdapter adapter;

	private LinearLayout yumiaoLayout; //鱼苗
	private LinearLayout yuzhuLayout; //鱼竹
	private LinearLayout yuyouLayout; //鱼邮
	private ImageView yuyouIcon; //鱼邮icon
	private BadgeView badgeView; //未读提示
	
	private final String tag = "YuxiMasterFragment";

	/**
	 * -1 means unlocked; any other value makes onKeyEvent return false for the back key, and
	 * closeMenu puts it back to -1.
	 */
	int lockState = -1; //不为 -1 时拦截返回键

	public YuxiMasterFragment() {
		
	}

	final void openYumiao() {
		// A SettingsStore entry is saved first, then YumiaoActivity is started from the host
		// activity.
		SettingsStore.saveLastTime(getActivity(), 39, 1);
		Intent intent = new Intent();
		intent.setClass(getActivity(), YumiaoActivity.class);
		getActivity().startActivity(intent);
	}

	final void openYuyou() {
		// Starts no activity; asks the navigator for page 2 with the key "yuyou". openYuzhu and
		// openYuzai use the same page with other keys, and openYusheng uses page 3.
		navigator.onPageResult(2, "yuyou");
	}

	final void openYuzhu() {
		navigator.onPageResult(2, "yuqun");
	}

	void openActivity(Class<?> activityClass) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), activityClass);
		getActivity().startActivity(intent);
	}

	void openYupolice() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), YupoliceActivity.class);
		getActivity().startActivity(intent);
	}

	void openYuzhuang() {
		Intent intent = new Intent(getActivity(), YuzhuangActivity.class);
		getActivity().startActivity(intent);
	}

	void openFishMap() {
		Intent intent = new Intent(getActivity(), FishMapMainActivity.class);
		getActivity().startActivity(intent);
	}

	void openGameSecond() {
		// GameApi's activity index is set before GameActivity starts: 0 in openGameFirst, 1 here
		// and 2 in openGameThird. These three launch through the fragment's own startActivity.
		GameApi.setActivityIndex(1);
		Intent intent = new Intent();
		intent.setClass(getActivity(), GameActivity.class);
		startActivity(intent);
	}

	void openSettings() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), MainShezhiActivity.class);
		// Started from the host activity, so request code 701 comes back to the activity's
		// onActivityResult rather than to this fragment.
		getActivity().startActivityForResult(intent, 701);
	}

	void ignoreClick() {
	}

	void openYusheng() {
		navigator.onPageResult(3, "yusheng");
	}

	void openYuge() {
		Intent intent = new Intent(activity, YugeActivity.class);
		// With SINGLE_TOP, a YugeActivity already at the top of the task is reused instead of a
		// second one being created.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	void openGameThird() {
		GameApi.setActivityIndex(2);
		Intent intent = new Intent();
		intent.setClass(getActivity(), GameActivity.class);
		startActivity(intent);
	}

	void openYuzai() {
		navigator.onPageResult(2, "yuzai");
	}

	void openGameFirst() {
		GameApi.setActivityIndex(0);
		Intent intent = new Intent();
		intent.setClass(getActivity(), GameActivity.class);
		startActivity(intent);
	}

	void openHouse() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), HouseActivity.class);
		getActivity().startActivity(intent);
	}

	void openFishBag() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), FishBagActivity.class);
		getActivity().startActivity(intent);
	}

	void openTower() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), TowerActivity.class);
		getActivity().startActivity(intent);
	}

	void showComingSoon() {
		toast("敬请期待，正在抓紧抢建中...");
	}

	void openWoodFish() {
		Intent intent = new Intent(activity, WoodFishActivity.class);
		// As in openSettings, request code 918 returns to the host activity, not to the fragment.
		activity.startActivityForResult(intent, 918);
	}

	final void closeMenu() {
		lockState = -1;
	}

	/**
	 * Does nothing until onCreateView has created the adapter.
	 */
	public final void refreshList() {
		if (adapter != null) {
			adapter.refresh();
		}
	}

	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Returns false only for back while lockState is not -1; back while unlocked and every
		// other key return true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (lockState != -1)
				return false;
		}

		return true;
	}

	protected final void openFaceApp() {
		CytanixApplication application = (CytanixApplication) getActivity().getApplication();
		String message = "query , isTest:" + application.isTestServer();
		Intent intent = new Intent();
		intent.setClassName("com.cytanix.face", "com.cytanix.face.view.LoadingActivity");
		// Asks the package manager whether the explicit component in the external package
		// resolves. If it does, a temporary-leave flag is set for this app's package before the
		// start; otherwise an update dialog for that package is shown.
		if (getActivity().getApplication().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
			AppStateManager.setTempLeaveFlag(getActivity(), true, getActivity().getPackageName());
			startActivity(intent);
		} else {
			UpdateUtils.showUpdateDialog(getActivity(), "com.cytanix.face");
		}
	}

	protected final void openYutang() {
		startActivity(new Intent(getActivity(), YutangMainActivtiy.class));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Pans instead of resizing and keeps the keyboard hidden; this changes the host activity's
		// whole window, not only this fragment.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		View view = inflater.inflate(R.layout.yuxi_master_fragment, null);
		titleView = (TextView) view.findViewById(R.id.app_tv_barname);
		titleView.setText(getResources().getString(R.string.yuxi));
		barIcon = (ImageView) view.findViewById(R.id.app_iv_barname);
		barIcon.setVisibility(View.GONE); //标题不显示icon
		backButton = (ImageView) view.findViewById(R.id.app_iv_back);
		backButton.setVisibility(View.GONE);
		searchButton = (ImageView) view.findViewById(R.id.app_iv_search);
		searchButton.setImageResource(R.drawable.ic_yuxi_yujing_white);
		searchButton.setOnClickListener(this);
		listView = (ListView) view.findViewById(R.id.yuxi_master_fragment_llyt_list);
		listView.setScrollingCacheEnabled(false);

		adapter = new YuxiMenuAdapter(getActivity());

		View headerView = View.inflate(getActivity(), R.layout.yuxi_header2, null);
		//鱼苗、鱼竹、鱼邮布局
		yumiaoLayout = (LinearLayout) headerView.findViewById(R.id.ll_yumiao);
		yuzhuLayout = (LinearLayout) headerView.findViewById(R.id.ll_yuzhu);
		yuyouLayout = (LinearLayout) headerView.findViewById(R.id.ll_yuyou);
		yuyouIcon = (ImageView) headerView.findViewById(R.id.iv_yuxi_yuyou);
		
		yumiaoLayout.setOnClickListener(this);
		yuzhuLayout.setOnClickListener(this);
		yuyouLayout.setOnClickListener(this);

		// The header is added before setAdapter, which older Android versions require for ListView
		// headers. It takes position 0, so adapter items start at position 1 in item clicks.
		listView.addHeaderView(headerView);

		listView.setAdapter(adapter);
		// itemClickListener is set by its field initializer at construction, so it is already
		// non-null here.
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnTouchListener(new YuxiMasterCallback(this));

		return view;
	}

	/**
	 * 列表点击
	 */
	private AdapterView.OnItemClickListener itemClickListener = new YuxiMasterItemClickListener(this);

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the list on every return to the foreground; before onCreateView the adapter is
		// null and nothing happens.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Checked on every start. A positive count creates the badge once, square at
		// height_wait_read size on the top-right of the yuyou icon, and shows it. Zero hides an
		// existing badge, and with no badge yet nothing is done. E.g. a count of 3 shows it, and a
		// later start with 0 hides it.
		int recommondCount = ContactDao.getRecommendUnreadCount(activity.application);
		if (recommondCount > 0) { // 有未读消息
			int yuyouHeight = getResources().getDimensionPixelSize(R.dimen.height_wait_read);
			if (badgeView == null) {
				badgeView = new BadgeView(getActivity(), yuyouIcon);
				badgeView.setBadgeMargin(0, 0);
				badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
				badgeView.setHeight(yuyouHeight);
				badgeView.setWidth(yuyouHeight);
			}
			badgeView.show();
		} else {
			if (badgeView != null) {
				badgeView.hide();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_search:
			Intent intent = new Intent();
			intent.setClass(getActivity(),CaptureActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.ll_yumiao: // 鱼苗	
			openYumiao();
			break;

		case R.id.ll_yuzhu: // 鱼竹
			openYuzhu();
			break;
			
		case R.id.ll_yuyou: // 鱼邮
			openYuyou();
			break;
		}
	}
}
