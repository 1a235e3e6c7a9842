/*
 * Shows a restocking list fed by SourceAdapter, which the user can pull to refresh or pull up to
 * load more. The "key" extra is stored in sourceKey while the views are built. loadSourceList
 * sends a given string under key 718, with fixed values for keys 660 and 662, and hands the result
 * to SourceListCallback.
 */
package com.cytanix.app.backstreet.source;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

public class SourceActivity extends BaseActivity2 {
	
	String sourceKey;
	PullToRefreshBase pullRefresh;
	private ListView listView;
	SourceAdapter adapter;
	
	private void initViews() {
		sourceKey = getIntent().getStringExtra("key");
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("进货");
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.lv);
		// While the adapter has no rows, the no-data view is shown in place of the list.
		listView.setEmptyView(findViewById(R.id.show_nodata));
		listView.setScrollingCacheEnabled(false);
		adapter = new SourceAdapter(this);
		listView.setAdapter(adapter);
		
		pullRefresh = (PullToRefreshBase) findViewById(R.id.pull_base);
		pullRefresh.setPullLoadEnabled(true);
		// A refresh is started from code here, before the refresh listener is attached on the next
		// line.
		pullRefresh.doPullRefreshing(true, 50L);
		pullRefresh.setOnRefreshListener(new SourceRefreshListener(this));
	}
	
	final void loadSourceList(String st) {
		CytanixMap entity = new CytanixMap();
		entity.put(718, st);
		entity.put(660, 2L);
		entity.put(662, 0L);
		CytanixApp.getEngineLoader().submit(0, 3735565, entity, new SourceListCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		// Base handling runs first, then the back icon closes the screen.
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
		setContentView(R.layout.activity_backstreet_source);
		
		initViews();
	}

}
