/*
 * Lists the user's pool collections. The adapter is backed by a CollectModel that also loads the
 * data. Tapping a row opens the pool main screen for that item's code. onDestroy releases the
 * model and then the adapter.
 */
package com.cytanix.app.pool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.pool.manager.CollectModel;
import com.cytanix.app.widgets.BaseActivity2;

public class PoolCollectListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {
	
	CollectAdapter adapter;
	
	private CollectModel collectModel;
	
	private ListView listView;
	
	private void initView() {
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText(R.string.pool_collect_title);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.all_iv).setOnClickListener(this);
		findViewById(R.id.delete_iv).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.collect_lv);
		listView.setScrollingCacheEnabled(false);
		adapter = new CollectAdapter(this, this, collectModel);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Loading starts from initView, so it runs once per onCreate, after the adapter is
		// attached to the list.
		loadCollects();
	}
	
	private void loadCollects() {
		collectModel.loadCollectInfo(new CollectLoadCallback(this));
	}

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
		setContentView(R.layout.activity_pool_collect_list);
		// Must come before initView, because the adapter constructor and loadCollects both use
		// collectModel.
		collectModel = new CollectModel(this);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		// The model is released and nulled before the adapter, which was built on it, is released.
		if(collectModel != null) {
			collectModel.release();
			collectModel = null;
		}
		if(adapter != null) {
			adapter.release();
		}
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent i = new Intent(mApplication, PoolMainActivity.class);
		// Items are read as CytanixMap. The long under key 48 is passed as "code", with "ungoto"
		// set to 1.
		i.putExtra("code", ((CytanixMap)adapter.getItem(position)).getLong(48));
		i.putExtra("ungoto", 1);
		startActivity(i);
	}
	
}
