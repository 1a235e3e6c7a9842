/*
 * Shows the wallet's trade history as a list and opens a detail screen for a tapped row. onCreate
 * fixes a date window and requests the first page through loadTrades. The pull widget only allows
 * pulling up to load more, with pull-down refresh turned off, and passes those events to
 * TradeRefreshListener. Each page reply goes to TradeListCallback, and both helpers are given this
 * activity.
 */
package com.cytanix.app.wallet.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.Date;

public class WalletTradeListActivity extends BaseActivity2 implements OnItemClickListener {
	private ListView listView;
	PullToRefreshBase pullRefresh;
	TradeListAdapter adapter;

	/**
	 * Row offset sent with every page request; it starts at 0, so the first call fetches from the
	 * start of the window.
	 */
	int offset = 0;// 偏移量
	private String startTime, endTime;
	
	private WalletApi walletService = new WalletApi();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_money_list);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_trade_record);
		
		// The subtraction runs before the string concatenation, so for a current year Y the window
		// starts at (Y-2)-01-01 00:00:00 and ends now.
		startTime = DateUtil.getYear(new Date()) - 2 + "-01-01 00:00:00";
		endTime = DateUtil.getNowDateStr();
		
		listView = (ListView) findViewById(R.id.trade_lv);
		pullRefresh = (PullToRefreshBase) findViewById(R.id.tradelist_prb);		
		adapter = new TradeListAdapter(WalletTradeListActivity.this);		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		pullRefresh.setPullLoadEnabled(true);	
		pullRefresh.setPullRefreshEnabled(false);
		pullRefresh.setOnRefreshListener(new TradeRefreshListener(this));
		loadTrades();
	}

	@Override
	protected void onDestroy() {
		// Once this is cleared, loadTrades must not run again, because it calls through this
		// reference.
		walletService = null;
		super.onDestroy();
	}		

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is passed under "wallet_value" as an CytanixMap, which is the key and type the
		// detail screen reads back.
		CytanixMap data = (CytanixMap) adapter.getItem(position);
		
		Intent intent = new Intent(WalletTradeListActivity.this, WalletTradeListDetailActivity.class);
		intent.putExtra("wallet_value", data);	
		startActivity(intent);		
	}
	
	/**
	 * Asks for up to 30 rows from whatever offset holds at call time, over the window fixed in
	 * onCreate.
	 */
	final void loadTrades() {
		walletService.getTradeList(2, startTime, endTime, 30, offset, new TradeListCallback(this));		
	}	
}
