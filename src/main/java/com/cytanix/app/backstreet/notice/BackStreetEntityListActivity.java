/*
 * Shows a list screen for picking one shop entry and hands the chosen entry's code back to the
 * caller. The list of maps arrives as the "shoplist" extra. A tap reads the long under key 691
 * from the map at the tapped position, returns it as "key_entitycode" with RESULT_OK and closes;
 * the pay screen reads that result under request 110.
 */
package com.cytanix.app.backstreet.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class BackStreetEntityListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	private ListView listView;
	private EntityAdapter adapter;
	private RelativeLayout noDataLayout;
	ArrayList shopList;
	
	private void initView() {
		TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		title.setText(R.string.string_push_entity_select);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		noDataLayout = (RelativeLayout) findViewById(R.id.nodata_rly);
		listView = (ListView) findViewById(R.id.entity_lv);
		listView.setScrollingCacheEnabled(false);
		adapter = new EntityAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// The list is read only after the adapter is attached, and onItemClick indexes into it by
		// position, so a tap needs this extra to be present.
		shopList = (ArrayList) getIntent().getSerializableExtra("shoplist");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.app_common_bar_left_iv) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fishnet_push_entity_list);
		
		initView();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("key_entitycode", ((CytanixMap)shopList.get(position)).getLong(691));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
}
