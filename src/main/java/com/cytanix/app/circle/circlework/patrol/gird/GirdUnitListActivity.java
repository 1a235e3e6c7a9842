/*
 * Shows one kind of grid unit as a list, choosing both the title text and the adapter from the key
 * 662 value of the first map in the serialized "patrol_list" extra. The whole list is taken to
 * share that first entry's type. Types 4, 5 and 6 share CityListAdapter, while each other handled
 * type has its own adapter, which also receives row clicks. initData has to run before initView,
 * which attaches whatever adapter initData produced.
 */
package com.cytanix.app.circle.circlework.patrol.gird;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.common.CircleWorkHelper;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class GirdUnitListActivity extends BaseActivity2{

	private PatrolListAdapter adapter;
	private ArrayList patrolList;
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

	
	private void initData() {
		patrolList = (ArrayList) getIntent().getSerializableExtra("patrol_list");
		// A missing or empty list returns before any title, coordinates or adapter are set, so the
		// ListView is left with a null adapter and the coordinate fields stay 0.
		if(patrolList==null || patrolList.size()==0)return;
		// The stored long is narrowed to int; for example, a stored 7 takes the title branch for 7
		// and, in the switch below, GridMemberListAdapter.
		int type = (int) ((CytanixMap)patrolList.get(0)).getLong(662);
		TextView textView = (TextView)findViewById(R.id.app_common_bar_title_tv);
		if(type == 0){
			textView.setText("战队");
		}else if(type == 1){
			textView.setText("社区");
		}else if(type == 3){
			textView.setText("社群");
		}else if(type == 4){
			textView.setText("城管");
		}else if(type == 5){
			textView.setText("警亭");
		}else if(type == 6){
			textView.setText("居委会");
		}else if(type == 7){
			textView.setText("网格员");
		}else if(type == 8){
			textView.setText("餐饮");
		}else if(type == 9){
			textView.setText("协会");
		}else if(type == 10){
			textView.setText("同乡");
		}
		
		latitude = getIntent().getLongExtra("latitude", 0);
		longitude = getIntent().getLongExtra("longitude", 0);
		
		// Values with no case, such as 2 or anything above 10, leave the adapter null and the
		// title text untouched, although the coordinates above have still been read.
		switch (type) {
		case 0:
			adapter = new TeamListAdapter(this, latitude, longitude, patrolList);
			break;
		case 1:
			adapter = new CommunityListAdapter(this, latitude, longitude, patrolList);
			break;
		case 3:
			adapter = new GroupListAdapter(this, latitude, longitude, patrolList);
			break;
		case 4:
			adapter = new CityListAdapter(this, latitude, longitude, patrolList);
			break;
		case 5:
			adapter = new CityListAdapter(this, latitude, longitude, patrolList);
			break;
		case 6:
			adapter = new CityListAdapter(this, latitude, longitude, patrolList);
			break;
		case 7:
			adapter = new GridMemberListAdapter(this, latitude, longitude, patrolList);
			break;
		case 8:
			adapter = new DiningListAdapter(this, latitude, longitude, patrolList);
			break;
		case 9:
			adapter = new AssociationListAdapter(this, latitude, longitude, patrolList);
			break;
		case 10:
			adapter = new FellowTownListAdapter(this, latitude, longitude, patrolList);
			break;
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
