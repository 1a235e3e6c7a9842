/*
 * Merchant management screen with two tabs, ongoing and ended, that share one MgrAdapter. On start
 * it shows a loading indicator, requests data through MgrLoadCallback and sets the late-hour hint.
 * A tab click gives the adapter either ongoingList or endedList. It shows the no-data view when
 * the chosen list is null or empty, and it shows the hint only on the first tab. Activity results
 * are forwarded to the select dialog while that dialog is showing.
 */
package com.cytanix.app.dragonboat;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.ACommonNaviHsv;

import com.cytanix.app.R;
import com.cytanix.app.dragonboat.c.SelectDialog;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.OnPullRefreshListener;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

public class DragonboatMgrActivity extends BaseActivity2 implements AdapterView.OnItemClickListener, OnPullRefreshListener {

	/** 标题栏控件 */
	private ImageView leftIcon;
	private TextView titleView;
	private View hintView;

	/** 组件 */
	private PullToRefreshBase refreshView;
	private ACommonNaviHsv naviTabs;
	private ListView listView;

	/** 统一adapter */
	MgrAdapter adapter;

	SelectDialog dialog;

	private int selectedTab = 0;

	ArrayList cachedList = new ArrayList();
	int pendingTab = 0;

	final void loadTeamDetail(long teamCode) {
		CytanixMap map = new CytanixMap();
		map.put(50, teamCode);
		map.put(739, 16L);
		map.put(48, 0L);
		// teamCode goes into the request and also to the callback, so the answer can be tied to
		// that team. The three parameters match the ones joinTeam sends in
		// DragonboatGirdJoinActivity.
		submit(0, 3276806, map, new TeamDetailCallback(this, teamCode));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dragon_boat_manager);

		// 找控件
		initViews();
		// 绑监听
		bindListeners();
		// 配内容
		setupContent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (naviTabs != null) {
			naviTabs.onDestory();
		}
	}

	private void initViews() {
		// 标题栏
		leftIcon = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleView.setText("商户管理");

		hintView = findViewById(R.id.dragon_boat_manager_hint_view);

		refreshView = (PullToRefreshBase) findViewById(R.id.refresh_dragon_boat_manager);
		naviTabs = (ACommonNaviHsv) findViewById(R.id.dragon_boat_manager_navi_hsv);
		listView = (ListView) findViewById(R.id.dragon_boat_manager_lv);

		SparseArray<String> tabs = new SparseArray<String>();
		tabs.put(0, "进行中");
		tabs.put(1, "已结束");
		naviTabs.build(tabs, tabs.size(), 0, R.layout.inflate_commmon_title_item, R.id.inflate_common_title_tv,
				R.layout.inflate_commmon_title_small_margin_moving, R.color.invite_contacts_title_nor, R.color.invite_contacts_title_press);
		naviTabs.setOnItemClickListener(this);
		naviTabs.show();
	}

	private void bindListeners() {
		leftIcon.setOnClickListener(this);
		refreshView.setOnRefreshListener(this);
		refreshView.setPullLoadEnabled(false);
		refreshView.setScrollLoadEnabled(false);
	}

	private void setupContent() {
		adapter = new MgrAdapter(this, this);
		listView.setAdapter(adapter);
		loadData();
		// Tab 0 is selected at start, and onItemClick ignores a click on the tab already selected,
		// so the hint has to be set here.
		updateHintVisibility();
	}

	private void loadData() {
		// The indicator is shown before submitting. The request uses the same code and parameter
		// as loadTeams in the join screens.
		showLoading(1);
		CytanixMap map = new CytanixMap();
		map.put(-30432, 2L);
		submit(0, 1179661, map, new MgrLoadCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (selectedTab != position) {
			selectedTab = position;
			if (position == 0) {
				// The hint depends on the clock, so it is checked again each time the first tab is
				// chosen; the second tab always hides it.
				updateHintVisibility();
				if (ongoingList == null || ongoingList.size() == 0) {
					findViewById(R.id.show_nodata).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.show_nodata).setVisibility(View.GONE);
				}
				adapter.setData(ongoingList);
			} else {
				hintView.setVisibility(View.GONE);
				if (endedList == null || endedList.size() == 0) {
					findViewById(R.id.show_nodata).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.show_nodata).setVisibility(View.GONE);
				}
				adapter.setData(endedList);
			}
			if (adapter.getCount() > 0) {
				listView.setSelection(0);
			}
		}
	}

	/** 22:00 之后显示提示 */
	private void updateHintVisibility() {
		String dateStr = DateUtil.getStrDateHm(System.currentTimeMillis());
		// Strings compare character by character, so "22:30" gives a positive result and shows the
		// hint, while exactly "22:00" gives 0 and hides it.
		if (dateStr.compareTo("22:00") > 0) {
			hintView.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPullDownToRefresh() {
	}

	@Override
	public void onPullUpToRefresh() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The dialog gets results only while it is showing, and the base class always gets them
		// afterwards.
		if (dialog != null && dialog.isShowing()) {
			dialog.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 回退
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
	}

	/**
	 * Data for tab 0 and tab 1; onItemClick passes one of these lists to the adapter.
	 */
	ArrayList ongoingList = new ArrayList();
	ArrayList endedList = new ArrayList();

}
