/*
 * Lists the user's streets in one ListView whose header holds the state and type selectors and the
 * income and street totals. onCreate builds the header, attaches MyStreetAdapter and submits
 * loadStreets with MyStreetLoadCallback; pull-to-refresh uses MyStreetPullListener. The
 * profit-summary row opens the profit detail with the adapter's current rows and streetCode.
 */
package com.cytanix.app.backstreet;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.backstreet.dialog.ShopDialog;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

public class MyStreetActivity extends BaseActivity2 {
	private ListView listView;

	TextView selectTv; // 状态
	TextView selectTypeTv; // 分类
	TextView allIncomeTv;
	TextView allStreetTv;
	ShopDialog dialog;
	long streetCode;
	PullToRefreshBase pullRefresh;
	MyStreetAdapter adapter;
	ArrayList streets = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backstreet_mystreet);
		((TextView) findViewById(R.id.app_common_bar_title_tv))
				.setText("我的街道");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		View headView = getLayoutInflater().inflate(R.layout.headview_back_my_street, null);
		selectTv = (TextView) headView.findViewById(R.id.myshop_select_tv);
		selectTypeTv = (TextView) headView.findViewById(R.id.myshop_select_type_tv);
		bindSelectListener();
		allIncomeTv = (TextView) headView.findViewById(R.id.tv_all_income);
		headView.findViewById(R.id.mystreet_all_profit_llyt).setOnClickListener(this);
		allStreetTv = (TextView) headView.findViewById(R.id.tv_all_street);
		listView = (ListView) findViewById(R.id.lv);
		listView.addHeaderView(headView);
		adapter = new MyStreetAdapter(this);
		listView.setAdapter(adapter);
		loadStreets();
		pullRefresh = (PullToRefreshBase) findViewById(R.id.pull_base);
		pullRefresh.setPullRefreshEnabled(true);
		pullRefresh.setOnRefreshListener(new MyStreetPullListener(this));
	}

	@Override
	public void onClick(View v) {
		// Unlike the other screens here, this onClick does not call super.onClick.
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.mystreet_all_profit_llyt:// 收益汇总
			// Passes the rows the adapter holds now, so the detail reflects the last load.
			BackStreetProfitDetailActivity.start(this, adapter.getDataList(),
					streetCode);
			break;
		}
	}

	private void bindSelectListener() {
		selectTv.setOnClickListener(new SelectClickListener(this));
	}

	/**
	 * Same service number as the shop list request in MyShopActivity, with two extra fixed keys in
	 * the request map.
	 */
	final void loadStreets() {
		CytanixMap map = new CytanixMap();
		map.put(-30442, 0L);
		map.put(-30432, 2L);
		map.put(660, 1L);
		submit(2, 3735555, map, new MyStreetLoadCallback(this));
	}

}
