/*
 * Shows a friend's symbol wall in a grid backed by SymbolShowAdapter, with refresh and load-more
 * listeners that are constructed with this activity. onCreate checks the intent and its "code"
 * extra, binds the views and calls requestSymbols, whose ShowSymbolsCallback handles the reply.
 * setEmptyVisible switches between the grid's scroll container and the no-data layout.
 */
package com.cytanix.app.friend.symbol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** 鱼符墙 */
public class FriendSymbolShowActivity extends BaseActivity2 {

	private long friendCode;
	private View symbolView, emptyView;
	PullToRefreshBase pullRefresh;
	SymbolShowAdapter adapter;
	
	/** no data / content view */
	final void setEmptyVisible(boolean isEmpty) {
		// The requested view is always made visible; the other one is hidden only when isShown
		// reports it as on screen.
		if (isEmpty) {
			if (symbolView.isShown()) {
				symbolView.setVisibility(View.GONE);
			}
			emptyView.setVisibility(View.VISIBLE);
		} else {
			if (emptyView.isShown()) {
				emptyView.setVisibility(View.GONE);
			}
			symbolView.setVisibility(View.VISIBLE);
		}
	}
	
	private void initTitleBar() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.friend_symbol_show);
	}

	private void initPullRefresh() {
		pullRefresh = (PullToRefreshBase) findViewById(R.id.pull_base);
		pullRefresh.setOnRefreshListener(new ShowRefreshListener(this));
		pullRefresh.setOnLoadMoreListener(new ShowLoadMoreListener(this));
	}
	
	/**
	 * Sends the friend code under key 51 with request code 196628; ShowSymbolsCallback receives
	 * the reply.
	 */
	final void requestSymbols() {
		CytanixMap map = new CytanixMap();
		map.put(51, friendCode);
		
		submit(2, 196628, map, new ShowSymbolsCallback(this));
	}

	/**
	 * True only when the scroll container exists and its vertical scroll offset is 0, so it
	 * returns false before onCreate binds symbolView.
	 */
	public boolean isAtTop() {
		return symbolView != null && symbolView.getScrollY() == 0;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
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
		
		Intent iRec = this.getIntent();
		if (iRec == null) {
			toast("数据错误");
			finish();
			return;
		}
		
		friendCode = iRec.getLongExtra("code", 0);
		if (friendCode == 0) {
			toast("数据错误");
			finish();
			return;
		}
		setContentView(R.layout.activity_friend_symbol_show);
		
		initTitleBar();
		
		symbolView = findViewById(R.id.symbol_sv);
		emptyView = findViewById(R.id.nodata_rlyt);

		GridView gridview = (GridView) findViewById(R.id.friend_symbol_gv);
		adapter = new SymbolShowAdapter(this);
		gridview.setAdapter(adapter);

		initPullRefresh();
		
		requestSymbols();
	}
	
}
