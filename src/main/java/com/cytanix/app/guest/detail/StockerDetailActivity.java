/*
 * Lists the holders at one stock level, chosen by a position passed in the intent along with the
 * shop code. The same position sets the title through GuestUtil and the level given to a
 * StockAdapter. Pull-up loading goes through StockRefreshListener and ends in onRefreshComplete.
 * The adapter's item count, reported to onItemCountChanged, switches between the list and an empty
 * message, and the adapter is released when the activity is destroyed.
 */
package com.cytanix.app.guest.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.guest.util.GuestUtil;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

public class StockerDetailActivity extends BaseActivity2 implements ListStateListener {
	
	private ListView listView;
	private RelativeLayout emptyLayout;
	private PullToRefreshBase refreshLayout;
	private int position;
	private long shopCode;
	
	private TextView emptyText;
	StockAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_stock_item);
		// A missing position defaults to 0, which maps to level 5 below.
		position = getIntent().getIntExtra("stock_position", 0);
		shopCode = getIntent().getLongExtra("shopcode", 0);
		
		initViews();
	}
	

	@Override
	public void onDestroy() {
		if(adapter != null){
			// Unlike the seated-list screen, this screen releases its adapter before the
			// superclass teardown.
			adapter.release();
		}
		super.onDestroy();
	}
	
	private void initViews() {
		TextView title = (TextView)findViewById(R.id.app_common_bar_title_tv);
		title.setText(GuestUtil.getStockLevelName(position));
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		emptyLayout = (RelativeLayout)findViewById(R.id.nodata_rly);
		emptyText = (TextView)findViewById(R.id.nodata1_tv);
		emptyText.setText("这个等级还没有持股人哦！");
		
		refreshLayout = (PullToRefreshBase)findViewById(R.id.refresh_cycle);
		refreshLayout.setPullLoadEnabled(true);
		// Only pull-up loading is enabled, as on the seated-list screen.
		refreshLayout.setPullRefreshEnabled(false);
		refreshLayout.setOnRefreshListener(new StockRefreshListener(this));
		
		listView = (ListView)findViewById(R.id.lv_cycle);
		listView.setScrollingCacheEnabled(false);
		// Positions count down from the highest of five stock levels
		adapter = new StockAdapter(this, shopCode, 0, 5-position);
		adapter.setListStateListener(this);
		listView.setAdapter(adapter);
	}

	public void onRefreshComplete(){
		if(refreshLayout != null){
			refreshLayout.onPullDownRefreshComplete();
			refreshLayout.onPullUpRefreshComplete();
		}
	}

	@Override
	public void onItemCountChanged(int n) {
		// A count of zero or below hides the list and shows the no-holders message.
		if (n > 0) {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}else {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;

		default:
			break;
		}
	}
}
