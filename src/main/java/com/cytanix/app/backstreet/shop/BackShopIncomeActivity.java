/*
 * Shows a back-street shop's income screen: a title bar with a back button, and a list whose
 * header holds two caption and value pairs above the adapter's rows. onCreate sets the layout
 * before initViews looks up views by id, so that order is required. Pull-down refresh is off, so
 * the list only reacts to a pull-up load.
 */
package com.cytanix.app.backstreet.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** 后街商店收益 */
public class BackShopIncomeActivity extends BaseActivity2 {
	
	PullToRefreshBase refreshView;
	private ListView entityListView;
	/**
	 * These value views sit in the list header and are held as fields; this class sets only the
	 * header captions, never these values.
	 */
	private TextView discountInfoView;
	private TextView countInfoView;
	
	private void initViews() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("收益");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		refreshView = (PullToRefreshBase) findViewById(R.id.refresh_cycle);
		refreshView.setPullRefreshEnabled(false);
		refreshView.setPullLoadEnabled(true);
		refreshView.setOnRefreshListener(new IncomeRefreshListener(this));
		
		entityListView = (ListView) findViewById(R.id.entity_lv);
		addDiscountHeader(entityListView);
		entityListView.setAdapter(new IncomeAdapter(this));
	}
	
	private void addDiscountHeader(ListView lv) {
		// Inflated with no parent, then added as a header before setAdapter is called in
		// initViews, as ListView expects headers to be added before its adapter is set.
		View header = LayoutInflater.from(this).inflate(R.layout.headview_back_discount, null);
		((TextView) header.findViewById(R.id.tv_discount_title)).setText("累计导购收益");
		((TextView) header.findViewById(R.id.tv_count_title)).setText("积分");
		discountInfoView = (TextView) header.findViewById(R.id.tv_discount_info);
		countInfoView = (TextView) header.findViewById(R.id.tv_count_info);
		
		lv.addHeaderView(header);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_shop_income);
		
		initViews();
	}

}
