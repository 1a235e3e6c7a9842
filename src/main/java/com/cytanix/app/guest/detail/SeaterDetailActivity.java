/*
 * Lists the people seated at one table. It reads the table name, room code and shop code from the
 * intent, uses the name as the title and builds a SeaterAdapter for that shop and room. Only
 * pull-up loading is enabled: SeaterRefreshListener drives it, and onRefreshComplete ends the
 * indicator. The adapter reports its item count through onItemCountChanged, which switches between
 * the list and the empty message.
 */
package com.cytanix.app.guest.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

public class SeaterDetailActivity extends BaseActivity2 implements ListStateListener {
	
	private ListView listView;
	private RelativeLayout emptyLayout;
	private PullToRefreshBase refreshLayout;
	private String tableName;
	private long shopCode;
	private long roomCode;
	
	private TextView emptyText;
	SeaterAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_stock_item);
		tableName = getIntent().getStringExtra("tablename");
		// Missing extras leave the codes at 0 and the title null.
		roomCode = getIntent().getLongExtra("guest_roomcode", 0);
		shopCode = getIntent().getLongExtra("shopcode", 0);
		
		initViews();
	}
	

	@Override
	public void onDestroy() {
		if(adapter != null){
			
		}
		super.onDestroy();
	}
	
	private void initViews() {
		TextView title = (TextView)findViewById(R.id.app_common_bar_title_tv);
		title.setText(tableName);
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		emptyLayout = (RelativeLayout)findViewById(R.id.nodata_rly);
		emptyText = (TextView)findViewById(R.id.nodata1_tv);
		emptyText.setText("这个桌子还没有落座人哦！");
		
		refreshLayout = (PullToRefreshBase)findViewById(R.id.refresh_cycle);
		refreshLayout.setPullLoadEnabled(true);
		// Pull-down is off, so new rows come only from pull-up loading.
		refreshLayout.setPullRefreshEnabled(false);
		refreshLayout.setOnRefreshListener(new SeaterRefreshListener(this));
		
		listView = (ListView)findViewById(R.id.lv_cycle);
		listView.setScrollingCacheEnabled(false);
		adapter = new SeaterAdapter(this, shopCode, roomCode);
		adapter.setListStateListener(this);
		listView.setAdapter(adapter);
	}

	public void onRefreshComplete(){
		if(refreshLayout != null){
			// Both completion calls are made, so whichever indicator is running stops.
			refreshLayout.onPullDownRefreshComplete();
			refreshLayout.onPullUpRefreshComplete();
		}
	}

	@Override
	public void onItemCountChanged(int n) {
		// Any count of zero or below shows the empty layout in place of the list.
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
