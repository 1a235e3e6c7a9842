/*
 * Lets the user pick a goods category and returns it to the caller. On start the pull-to-refresh
 * view enters its refreshing state with a CatalogRefreshListener. loadCatalog submits the category
 * request for a given account code to CatalogCallback. Tapping a row ends the activity with
 * RESULT_OK and that row's catalog under the "catalog" extra.
 */
package com.cytanix.app.backstreet.advertising;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.model.CatalogItem;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

public class GoodsCatalogNumberActivity extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener {

	long accountCode;

	private ListView listView;
	
	CatalogAdapter adapter;
	
	PullToRefreshBase pullRefresh;
	
	private void initViews() {
		// Falls back to the signed-in account's code when the caller passes no "code" extra.
		accountCode = getIntent().getLongExtra("code", BaseApp.getApplication().getAccountCode());
		
		TextView titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleTv.setText("商品类别");
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		ImageView okIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		okIv.setVisibility(View.VISIBLE);
		okIv.setImageResource(R.drawable.ic_chat_white_confirm);
		// onClick acts only on the back icon; a category is returned by a row tap, not by this
		// icon.
		okIv.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.lv);
		adapter = new CatalogAdapter(this);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		pullRefresh = (PullToRefreshBase) findViewById(R.id.pull_base);
		pullRefresh.setPullRefreshEnabled(true);
		pullRefresh.doPullRefreshing(true, 50L);
		pullRefresh.setOnRefreshListener(new CatalogRefreshListener(this));
	}
	
	final void loadCatalog(long code) {
		CytanixMap params = new CytanixMap();
		params.put(51, code);
		params.put(739, 1L);
		this.submit(2, 3735572, params, new CatalogCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_catalog);
		
		this.initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// position indexes the adapter's data list directly, because no header views are added to
		// this list.
		Object tag = adapter.getData().get(position);
		
		CatalogItem catalogItem = (CatalogItem) tag;
		
		Intent intent = new Intent();
		intent.putExtra("catalog", catalogItem.catalog);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
}
