/*
 * Shows a screen with income and pay totals taken from the launching intent, above a
 * pull-to-refresh list of records. start packs the two totals as extras. onCreate sets the layout
 * and calls initViews, which wires the title bar, list and adapter and then sends two record
 * queries, one for income and one for pay. Each query sets its own loading flag and hands
 * queryRecords a WeelBitLoadCallback tagged with its type. The records, recordItems, adapter and
 * flag fields are package-visible, so classes in this package such as that callback and
 * WeelBitRefreshListener can reach them.
 */
package com.cytanix.app.weel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.weel.silver.WeelSilverFriendActivity;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Calendar;

public class WeelBitActivity extends WeelBaseActivity {

	PullToRefreshBase pullToRefresh;
	private ListView recordListView;
	WeelBitAdapter adapter;
	LongSparseArray records;
	ArrayList recordItems;
	
	TextView incomeView;
	TextView payView;
	boolean incomeLoading;
	boolean payLoading;
	final int year = Calendar.getInstance().get(Calendar.YEAR);
	
	private void initViews() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("比特鱼");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		TextView sent = (TextView) findViewById(R.id.app_common_bar_right_tv);
		sent.setText("赠送");
		sent.setVisibility(View.VISIBLE);
		sent.setOnClickListener(this);
		
		pullToRefresh = (PullToRefreshBase) findViewById(R.id.weel_silver_pulltobase);
		pullToRefresh.setPullRefreshEnabled(true);
		// Pull-down refresh goes to WeelBitRefreshListener, and pulling up to load more is turned
		// off.
		pullToRefresh.setPullLoadEnabled(false);
		pullToRefresh.setOnRefreshListener(new WeelBitRefreshListener(this));
		
		recordListView = (ListView) findViewById(R.id.weel_silver_record_lv);
		adapter = new WeelBitAdapter(this);
		recordListView.setAdapter(adapter);
		
		findViewById(R.id.top_llyt).setVisibility(View.VISIBLE);
		incomeView = (TextView) findViewById(R.id.income_tv);
		// Missing extras fall back to 0, so a launch that does not go through start shows "0g" for
		// both totals.
		incomeView.setText(getIntent().getIntExtra("income", 0) + "g");
		payView = (TextView) findViewById(R.id.pay_tv);
		payView.setText(getIntent().getIntExtra("pay", 0) + "g");
		
		// Both types are requested at once with length 3, income first.
		loadRecords(0, 3);
		loadRecords(1, 3);
	}
	
	// type 0 loads income records, any other type loads pay records
	private void loadRecords(int type, int length) {
		if (type == 0) {
			incomeLoading = true;
		} else {
			payLoading = true;
		}
		records = new LongSparseArray();
		recordItems = new ArrayList();
		queryRecords(type, length, new WeelBitLoadCallback(this, type));
	}
	
	public static void start(Context context, int income, int pay) {
		Intent intent = new Intent(context, WeelBitActivity.class);
		intent.putExtra("income", income);
		intent.putExtra("pay", pay);
		context.startActivity(intent);
	}
	
	final void loadAccountData() {
		// Uses the same queryAccount arguments as WeelMainActivity.loadInfo, but reports to
		// WeelBitAccountCallback.
		WeelApi.queryAccount(this, mApplication.getAccountCode(), 0, 3, new WeelBitAccountCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_tv:
			WeelSilverFriendActivity.start(this, 0L, 1, 11);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weel_silver_record);
		initViews();
	}
}
