/*
 * Shows a list built from a serialized CytanixMap passed in the "patrol_list" extra. Its key 48
 * value names the title bar, and each long in its key 51 list becomes a one-entry row map stored
 * under key 48. The rows feed a PatrolBaseAdapter, which also handles item clicks, and the back
 * arrow finishes the activity. onCreate must run initData before initView, because initView hands
 * the adapter built there to the ListView.
 */
package com.cytanix.app.circle.circlework.patrol.gird;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.common.CircleWorkHelper;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class AssociationListActivity extends BaseActivity2{

	private PatrolListAdapter adapter;
	private ArrayList patrolList = new ArrayList();
	private ListView listView;
	protected long latitude;
	protected long longitude;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_commonweal_list);
		
		initData();
		initView();
		initListener();
	}
	
	@Override
	protected void onDestroy() {
		CircleWorkHelper.getInstance().release();
		super.onDestroy();
	}

	/**
	 * When the extra is absent, nothing is read: the title, coordinates and adapter stay unset, so
	 * the ListView gets a null adapter and shows no rows.
	 */
	private void initData() {
		CytanixMap paperBundleData = (CytanixMap)getIntent().getSerializableExtra("patrol_list");
		if(paperBundleData!=null){
			
			long title = paperBundleData.getLong(48);
			TextView textView = (TextView)findViewById(R.id.app_common_bar_title_tv);
			CytanixApp.getInfoLoader().setName(textView , title , 0.0F);
			
			latitude = getIntent().getLongExtra("latitude", 0);
			longitude = getIntent().getLongExtra("longitude", 0);
			
			// Each element is cast to Long, so the list must hold boxed longs; an empty list
			// leaves patrolList empty and the adapter shows nothing.
			ArrayList list = paperBundleData.getList_Long(51);
			
			for(int i = 0 ; i < list.size(); i++){
				CytanixMap row = new CytanixMap();
				row.put(48, ((Long)list.get(i)).longValue());
				patrolList.add(row);
			}
			
			adapter = new PatrolBaseAdapter(this, latitude, longitude, patrolList);
		}
	}

	private void initView() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.search_lly).setVisibility(View.GONE);//去掉搜索
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(adapter);
		listView.setAdapter(adapter);
	}

	private void initListener(){
		
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
		
	}

}
