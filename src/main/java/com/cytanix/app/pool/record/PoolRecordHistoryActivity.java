/*
 * Lists history records for the pool and action named by the "PoolCode" and "ActionId" extras,
 * using a pull-to-refresh list that only loads more on pull-up. onCreate creates the CollectModel
 * and stops before initView if either extra is missing or 0. loadHistory asks the model for
 * records starting at startIndex, with HistoryLoadCallback receiving the results.
 */
package com.cytanix.app.pool.record;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.pool.manager.CollectModel;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/**
 * 钓鱼记录--->详细历史界面
 */
public class PoolRecordHistoryActivity extends BaseActivity2 {
	
	private CollectModel poolManager;

	ListView historyList;
	PullToRefreshBase pullRefresh;
	/**
	 * An int field starts at 0, so the first load begins at index 0.
	 */
	int startIndex;
	
	private long poolCode,actionId;
	HistoryAdapter historyAdapter;

	private void initView() {
		
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("钓鱼统计");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		historyList = (ListView)findViewById(R.id.history_lv);
		historyList.setScrollingCacheEnabled(false);
		pullRefresh = (PullToRefreshBase) findViewById(R.id.histroy_pull);
		// Pull-down refresh is disabled and pull-up loading is enabled, so the list can only be
		// extended at the bottom.
		pullRefresh.setPullRefreshEnabled(false);
		pullRefresh.setPullLoadEnabled(true);
		
		loadHistory();

		pullRefresh.setOnRefreshListener(new HistoryRefreshListener(this));
	}
	
	final void loadHistory() {
		// Requests at most 100 records per call, starting at startIndex.
		poolManager.loadHistoryRecords(poolCode, actionId, startIndex, 100, 2, new HistoryLoadCallback(this));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_common_bar_left_iv:{
			finish();
		}break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pool_record_history);
		
		poolManager = new CollectModel(this);
		poolCode = getIntent().getLongExtra("PoolCode", 0);
		actionId = getIntent().getLongExtra("ActionId", 0);
		// A missing or zero extra skips initView, so the layout shows but no list is wired up and
		// nothing is loaded.
		if (poolCode == 0 || actionId == 0) {
			return;
		}
		
		initView();
	}

	@Override
	protected void onDestroy() {

		if (poolManager != null) {
			poolManager.release();
			poolManager = null;
		}

		super.onDestroy();
	}
}
