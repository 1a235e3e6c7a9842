/*
 * Hosts two activity-list fragments behind two title tabs, along with a category picker popup and
 * a two-state filter icon. Both controls apply to whichever fragment is current. onCreate builds
 * the views and adds the fragment at currentIndex. It then submits a data request to the engine
 * loader and wires pull-to-refresh, then fills the picker entries. currentIndex picks the fragment
 * that receives picker, filter and refresh actions. When the tab changes, refreshFilterIcon copies
 * that fragment's picker and filter state back into the activity. The publish screen is started
 * with request code 9527, and a successful result refreshes the current fragment.
 */
package com.cytanix.app.circle.circlehome.active;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.CircleHomePromotionalPublishActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.picker.PickerView;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

public class CircleHomePromotionalActivity extends BaseActivity2 {
	
	private TextView allTab,categoryTab;
	ImageView editIcon;
	private ImageView filterIcon;
	/**
	 * Holds exactly two fragments: index 0 is all activities and index 1 is the user's own.
	 * onClick casts entries by index, so it relies on initFragments having run.
	 */
	ArrayList fragments;
	private PullToRefreshBase refreshView;
	
	private PopupWindow pickerPopup;
	private PickerView picker;
	/**
	 * Index into pickerItems that is preselected when the popup opens. confirmPicker writes it to
	 * the current fragment, and refreshFilterIcon reads it back from the fragment.
	 */
	private int pickerSelection;
	private ArrayList pickerItems;
	
	ArrayList extraItems = new ArrayList();
	/**
	 * 0 shows the end-mark icon and any other value shows the in-progress icon. Clicking the icon
	 * toggles between 0 and 1.
	 */
	private int filterState;
	
	private FragmentManager fragmentManager;
	/**
	 * Either 0 or 1. Its default of 0 means the first tab's fragment is the one added at startup.
	 */
	int currentIndex;
	
	//权限列表
	long[] authorityIds;
	/**
	 * Sent as the "authoritylist" extra to the publish screen.
	 */
	ArrayList authorityList = new ArrayList();
	/**
	 * Read on the second tab to decide whether the edit (publish) icon is shown. Its default is
	 * false.
	 */
	boolean admin;
	
	private void initViews() {
		allTab = (TextView) findViewById(R.id.friend_all_tv);
		categoryTab = (TextView) findViewById(R.id.friend_category_tv);
		allTab.setText("活动");
		categoryTab.setText("我的");
		allTab.setOnClickListener(this);
		categoryTab.setOnClickListener(this);
		
		editIcon = (ImageView) findViewById(R.id.friend_titlebar_right_iv);
		ImageView rightIcon2 = (ImageView) findViewById(R.id.friend_titlebar_right_iv2);
		editIcon.setImageResource(R.drawable.ic_titlebar_edit);
		rightIcon2.setImageResource(R.drawable.ic_titlebar_filtrate);
		rightIcon2.setVisibility(View.VISIBLE);
		editIcon.setOnClickListener(this);
		rightIcon2.setOnClickListener(this);
		findViewById(R.id.friend_titlebar_left_iv).setOnClickListener(this);
		
		filterIcon = (ImageView) findViewById(R.id.status_filter_iv);
		filterIcon.setOnClickListener(this);
	}
	
	/**
	 * Only the fragment at currentIndex is added here. The other fragment is added lazily by
	 * switchFragment the first time its tab is chosen.
	 */
	private void initFragments() {
		fragments = new ArrayList();
		
		AllActivitiesFragment allActivitiesFragment = new AllActivitiesFragment();
		MyActivitiesFragment myActivitiesFragment = new MyActivitiesFragment();
		myActivitiesFragment.setListener(new MyActivitiesListener(this));
		
		fragments.add(allActivitiesFragment);
		fragments.add(myActivitiesFragment);
		
		// The manager is fetched lazily both here and in switchFragment, so either one can run
		// first.
		if (null == fragmentManager) {
			fragmentManager = getSupportFragmentManager();
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.fragment_rlyt, (Fragment) fragments.get(currentIndex));
		transaction.commit();
	}
	
	private void initRefresh() {
		refreshView = (PullToRefreshBase) findViewById(R.id.pull_base);
		refreshView.setPullLoadEnabled(true);
		refreshView.setOnRefreshListener(new RefreshListener(this));
		refreshView.setOnLoadMoreListener(new LoadMoreListener(this));
	}
	
	/**
	 * The popup is built once and then reused. Width -1 and height -2 are the MATCH_PARENT and
	 * WRAP_CONTENT layout constants, and true makes it focusable.
	 */
	private void showPickerPopup() {
		if (null == pickerPopup) {
			View popup = View.inflate(this, R.layout.popwin_personal_info_animal, null);
			pickerPopup = new PopupWindow(popup, -1, -2, true);
			pickerPopup.setBackgroundDrawable(new BitmapDrawable());
			pickerPopup.setAnimationStyle(R.anim.pop_fadein);
			picker = (PickerView) popup.findViewById(R.id.setup_personal_info_pv);
			picker.setLoop(true);
			int color = getResources().getColor(R.color.common_blue_color);
			picker.setSelectedTextColor(color);
			picker.setDividerColor(color);
			picker.setAlphaGradient(false);
			popup.findViewById(R.id.ok_llyt).setBackgroundColor(0xffffffff);
			popup.findViewById(R.id.divide_line).setVisibility(View.VISIBLE);
			popup.findViewById(R.id.setup_personal_info_pv_ok).setOnClickListener(this);
			popup.findViewById(R.id.top_view).setOnClickListener(this);
		}
		// Data and selection are reset on every show, so the popup reflects pickerSelection as
		// refreshFilterIcon last synced it for the current tab.
		if (!pickerPopup.isShowing()) {
			picker.setData(pickerItems);
			picker.setSelectedIndex(pickerSelection);
			pickerPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * Stores the chosen index and hands it to the current fragment. The activity and the fragment
	 * therefore agree until the next tab switch.
	 */
	private void confirmPicker() {
		pickerPopup.dismiss();
		pickerSelection = picker.getSelectedIndex();
		ActivityPageFragment currentFragment = (ActivityPageFragment) fragments.get(currentIndex);
		currentFragment.setPickerIndex(pickerSelection);
	}
	
	/**
	 * Each fragment keeps its own picker index and filter state. The icon is reset only when the
	 * state actually differs. For example, if tab 0 has filter 1 and tab 1 has filter 0, switching
	 * to tab 1 sets filterState to 0 and shows the end mark.
	 */
	final void refreshFilterIcon() {
		ActivityPageFragment currentFragment = (ActivityPageFragment) fragments.get(currentIndex);
		int index = currentFragment.getPickerIndex();
		if (pickerSelection != index) {
			pickerSelection = index;
		}
		int state = currentFragment.getFilterState();
		if (filterState != state) {
			filterState = state;
			if (0 == filterState) {
				filterIcon.setImageResource(R.drawable.ic_circlehome_end_mark);
			} else {
				filterIcon.setImageResource(R.drawable.ic_circlehome_ing_mark);
			}
		}
	}
	
	/**
	 * The reply is handled asynchronously by ActivityDataCallback, which is given this activity.
	 */
	private void loadData() {
		CytanixMap params = new CytanixMap();
		params.put(-30432, 4L);
		params.put(-30439, 0L);
		CytanixApp.getEngineLoader().submit(2, 3473409, params, new ActivityDataCallback(this));
	}
	
	/**
	 * The outgoing fragment is hidden, not removed, so its list and state survive. The incoming
	 * one is added on its first visit and shown on later visits.
	 */
	public void switchFragment(Fragment from , Fragment to) {
		if (null == fragmentManager) {
			fragmentManager = getSupportFragmentManager();
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(!to.isAdded()){
            transaction.hide(from).add(R.id.fragment_rlyt, to).commit();
        }else{
            transaction.hide(from).show(to).commit();
        }
	}
	
	public boolean isAdmin() {
		return admin;
	}
	
	/**
	 * The null check covers calls made before initRefresh has assigned refreshView.
	 */
	public void finishRefresh() {
		if (null != refreshView) {
			refreshView.onPullDownRefreshComplete();
		}
	}
	
	public long[] getAuthorityIds() {
		return authorityIds;
	}
	
	public ArrayList getAuthorityList() {
		return authorityList;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 9527 matches the request code used when the publish screen is launched in onClick.
		if (requestCode == 9527) {
			if (resultCode == RESULT_OK) {
				((ActivityPageFragment) fragments.get(currentIndex)).refresh();
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.friend_titlebar_left_iv:
			finish();
			break;
		case R.id.friend_all_tv:
			// Clicking the tab that is already current does nothing, which avoids hiding and
			// showing the same fragment.
			if (currentIndex != 0) {
				allTab.setTextColor(getResources().getColor(R.color.friend_main_titlebar_text));
				allTab.setBackgroundResource(R.drawable.bg_friend_main_top_white);
				categoryTab.setTextColor(getResources().getColor(R.color.white));
				categoryTab.setBackgroundResource(R.drawable.bg_friend_main_top_black_right);
				// The edit icon is always hidden on the first tab.
				editIcon.setVisibility(View.GONE);
				currentIndex = 0;
				switchFragment((Fragment) fragments.get(1), (Fragment) fragments.get(0));
				// This must run after currentIndex is updated so that it reads the newly shown
				// fragment.
				refreshFilterIcon();
			}
			break;
		case R.id.friend_category_tv:
			if (currentIndex != 1) {
				allTab.setTextColor(getResources().getColor(R.color.white));
				allTab.setBackgroundResource(R.drawable.bg_friend_main_top_black_right);
				categoryTab.setTextColor(getResources().getColor(R.color.friend_main_titlebar_text));
				categoryTab.setBackgroundResource(R.drawable.bg_friend_main_top_white);
				if (admin) {
					editIcon.setVisibility(View.VISIBLE);
				} else {
					editIcon.setVisibility(View.GONE);
				}
				currentIndex = 1;
				switchFragment((Fragment) fragments.get(0), (Fragment) fragments.get(1));
				refreshFilterIcon();
			}
			break;
		case R.id.friend_titlebar_right_iv2:
			showPickerPopup();
			break;
		case R.id.status_filter_iv:
			// Toggles the state and pushes it to the current fragment only. The other tab keeps
			// its own value.
			if (0 == filterState) {
				filterState = 1;
				filterIcon.setImageResource(R.drawable.ic_circlehome_ing_mark);
			} else {
				filterState = 0;
				filterIcon.setImageResource(R.drawable.ic_circlehome_end_mark);
			}
			((ActivityPageFragment) fragments.get(currentIndex)).setFilterState(filterState);
			break;
		case R.id.friend_titlebar_right_iv:
			Intent activityIntent = new Intent(this, CircleHomePromotionalPublishActivity.class);
			activityIntent.putExtra("authoritylist", authorityList);
			startActivityForResult(activityIntent, 9527);
			
			break;
		case R.id.setup_personal_info_pv_ok:
			confirmPicker();
			break;
		case R.id.top_view:
			// Closes the popup without applying the highlighted entry, so pickerSelection stays
			// unchanged.
			pickerPopup.dismiss();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlehome_promotional);
		
		initViews();
		initFragments();
		loadData();
		initRefresh();
		
		// The entries are filled before any click can open the popup. The first entry stands for
		// all categories, and the index matches pickerSelection.
		pickerItems = new ArrayList();
		pickerItems.add("全部");
		pickerItems.add("亲子活动");
		pickerItems.add("少儿托管");
		pickerItems.add("兴趣培养");
		pickerItems.add("邻里旅游");
		pickerItems.add("志愿服务");
	}
	
}
