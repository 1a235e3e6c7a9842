/*
 * Shop management screen with two pager pages, owned shops and rented shops, each a ListView whose
 * header holds a filter selector. initViews inflates both pages, attaches the pager adapter and
 * change listener, then calls loadShops, which submits one request with MyShopLoadCallback.
 * ownShops and rentShops hold the full lists; filterOwnByType and filterRentByType copy matching
 * entries into the adapters and leave those lists untouched. Tab clicks recolour the labels
 * through updateTabs and move the pager.
 */
package com.cytanix.app.backstreet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.backstreet.dialog.ShopDialog;
import com.cytanix.app.backstreet.model.BackStreetItemData;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

public class MyShopActivity extends BaseActivity2 {

	/** 装了自己和租的两个页面 */
	ArrayList<View> pages = new ArrayList<View>();

	/**
	 * Both use the same adapter class, told apart by mode 1 for owned and 2 for rented.
	 */
	MyShopListAdapter ownAdapter, rentAdapter;

	ShopDialog loadingDialog, confirmDialog;
	PullToRefreshBase pullRefresh;

	long streetCount = 0, incomeTotal = 0, profitTotal = 0;

	TextView ownTypeTv, ownSelectTv;
	TextView rentTypeTv;
	private TextView rentSelectTv;
	TextView allIncomeTv, allStreetTv;

	/**
	 * Unfiltered source lists; filtering builds new lists from these, so each filter starts again
	 * from every shop.
	 */
	ArrayList<BackStreetItemData> ownShops = new ArrayList<BackStreetItemData>();
	ArrayList<BackStreetItemData> rentShops = new ArrayList<BackStreetItemData>();

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backstreet_myshop);
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.app_common_bar_title_tv))
				.setText("铺面管理");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		// Looked up before the pages are built, because createOwnPage registers a refresh listener
		// on it.
		pullRefresh = (PullToRefreshBase) findViewById(R.id.pull_base);

		ownAdapter = new MyShopListAdapter(this, 1);
		rentAdapter = new MyShopListAdapter(this, 2);

		viewPager = (ViewPager) findViewById(R.id.myshop_vp);

		findViewById(R.id.myshop_own_llyt).setOnClickListener(this);
		findViewById(R.id.myshop_rent_llyt).setOnClickListener(this);

		// Page order is fixed at 0 for owned and 1 for rented, matching setCurrentItem in onClick.
		pages.add(createOwnPage());
		pages.add(createRentPage());

		viewPager.setAdapter(new MyShopPagerAdapter(this));
		viewPager.setOnPageChangeListener(new MyShopPageChangeListener(this));

		loadShops();

		pullRefresh.setPullRefreshEnabled(true);
		pullRefresh.setPullLoadEnabled(false);
		pullRefresh.setOnRefreshListener(new MyShopPullListener(this));
	}

	/**
	 * The listener receives the selector view and the labels to offer, so each page can have its
	 * own choices.
	 */
	private void bindSelector(View selector, String[] filters) {
		selector.setOnClickListener(new SelectorClickListener(this, selector,
				filters));
	}

	private View createOwnPage() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.view_backstreet_myshop, null);
		ListView listView = (ListView) view.findViewById(R.id.lv);

		View headView = LayoutInflater.from(view.getContext()).inflate(
				R.layout.headview_back_my_street, null);

		ownSelectTv = (TextView) headView.findViewById(R.id.myshop_select_tv);
		ownTypeTv = (TextView) headView.findViewById(R.id.myshop_select_type_tv);
		allIncomeTv = (TextView) headView.findViewById(R.id.tv_all_income);
		allIncomeTv.setOnClickListener(this);
		allStreetTv = (TextView) headView.findViewById(R.id.tv_all_street);
		((TextView) headView.findViewById(R.id.tv_street)).setText("铺面总数");

		listView.addHeaderView(headView);
		listView.setAdapter(ownAdapter);

		// Four labels for owned shops; the rent page offers three.
		String[] filters = new String[] { "所有店铺", "出租中的店铺", "出售中的店铺",
				"已出租的店铺" };
		bindSelector(ownSelectTv, filters);

		pullRefresh.setOnRefreshListener(new OwnListRefreshListener(this, listView));
		return view;
	}

	private View createRentPage() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.view_backstreet_myshop, null);
		ListView listView = (ListView) view.findViewById(R.id.lv);
		View headView = LayoutInflater.from(view.getContext()).inflate(
				R.layout.headview_back_my_street, null);
		rentTypeTv = (TextView) headView.findViewById(R.id.myshop_select_type_tv);
		rentSelectTv = (TextView) headView.findViewById(R.id.myshop_select_tv);
		// The rent header hides the street-count row and shows the rented-shop count instead.
		headView.findViewById(R.id.street_num_llyt).setVisibility(View.GONE);
		headView.findViewById(R.id.rentshop_num_llyt)
				.setVisibility(View.VISIBLE);
		if (rentShops != null && rentShops.size() > 0) {// 租铺
			((TextView) headView.findViewById(R.id.rentshop_num_tv))
					.setText(rentShops.size() + "");
		} else {
			((TextView) headView.findViewById(R.id.rentshop_num_tv)).setText("0");
		}
		String[] filters = new String[] { "所有店铺", "开店中", "关店中" };
		bindSelector(rentSelectTv, filters);
		listView.addHeaderView(headView);
		listView.setAdapter(rentAdapter);
		return view;
	}

	/**
	 * The inactive underline is made INVISIBLE, not GONE, so it keeps its space and the tab row
	 * does not shift.
	 */
	final void updateTabs(int ownColor, int rentColor, boolean owning) {
		((TextView) findViewById(R.id.myshop_own_tv)).setTextColor(ownColor);
		((TextView) findViewById(R.id.myshop_rent_tv)).setTextColor(rentColor);
		if (owning) {
			findViewById(R.id.myshop_own_line_v).setVisibility(View.VISIBLE);
			findViewById(R.id.myshop_rent_line_v).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.myshop_own_line_v).setVisibility(View.INVISIBLE);
			findViewById(R.id.myshop_rent_line_v).setVisibility(View.VISIBLE);
		}
	}

	final void loadShops() {
		CytanixMap map = new CytanixMap();
		map.put(660, 1L);
		submit(2, 3735555, map,
				new MyShopLoadCallback(this));
	}

	/**
	 * Keeps shops whose shopState equals type and adds up their income into an int; two shops of
	 * state 2 earning 120 and 35 show "2" and "155g". An empty ownShops leaves the list and totals
	 * as they were.
	 */
	final void filterOwnByType(int type) {
		if (ownShops.size() > 0) {
			ArrayList<BackStreetItemData> filterList = new ArrayList<BackStreetItemData>();
			int income = 0;
			for (BackStreetItemData item : ownShops) {
				if (item.shopState == type) {
					filterList.add(item);
					income = (int) (item.income + income);
				}
			}
			allStreetTv.setText(filterList.size() + "");
			allIncomeTv.setText(income + "g");
			ownAdapter.clearData();
			ownAdapter.addData(filterList);
		}
	}

	/**
	 * With type 2 the shops of state 1 are shown; an empty rentShops leaves the rent list as it
	 * was.
	 */
	final void filterRentByType(int type) {
		if (rentShops.size() > 0) {
			ArrayList<BackStreetItemData> filterList = new ArrayList<BackStreetItemData>();
			// the rent filters are offset by one against the shop states
			for (BackStreetItemData item : rentShops) {
				if (item.shopState == type - 1) {
					filterList.add(item);
				}
			}
			rentAdapter.clearData();
			rentAdapter.addData(filterList);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// An OK result from request 50 only redraws the owned list from the adapter's current
		// data; nothing is reloaded.
		case 50:
			if (resultCode == RESULT_OK) {

				ownAdapter.notifyDataSetChanged();

			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;

		case R.id.myshop_own_llyt:
			// Owned tab blue and rented tab grey; the rent case below swaps them.
			updateTabs(getResources().getColor(R.color.common_blue_color),
					getResources().getColor(R.color.trail_all_text_color), true);
			viewPager.setCurrentItem(0);
			break;

		case R.id.myshop_rent_llyt:
			updateTabs(getResources().getColor(R.color.trail_all_text_color),
					getResources().getColor(R.color.common_blue_color), false);
			viewPager.setCurrentItem(1);
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog is dismissed only when it is showing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
	}

}
