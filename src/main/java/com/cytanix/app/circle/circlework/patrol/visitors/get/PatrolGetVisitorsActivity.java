/*
 * Shows the work target reports of one entity as grid tiles and lets the user switch entities or
 * open a tile. onCreate reads the entity code and coordinates from the intent, builds the views
 * and calls loadVisitors, which clears the grid and submits a request whose reply goes to
 * PatrolVisitorsCallback. Tapping the title opens PatrolGirdListActivity with the coordinates. A
 * result code of 100 that carries a new nonzero entity code renames the title and reloads. Tapping
 * a tile opens PatrolGetDetailVisitorsActivity with the entity code and the chosen report.
 */
package com.cytanix.app.circle.circlework.patrol.visitors.get;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.patrol.PatrolGirdListActivity;
import com.cytanix.app.widgets.BaseActivity2;

import java.io.Serializable;
import java.util.ArrayList;

/** 
 * 巡店记录-领取界面-全部拜访者
 */
public class PatrolGetVisitorsActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	private long entityCode;
	private ArrayList patrolList;
	/**
	 * Read from the intent as longs, with 0 as the default, and passed unchanged to the entity
	 * picker.
	 */
	private long latitude;
	private long longitude;
	
	private TextView titleTv;
	private GridView gridView;
	PatrolGridAdapter adapter;
	/**
	 * Holds the reports behind the grid tiles; each element is sent as a Serializable extra to the
	 * detail screen.
	 */
	ArrayList items = new ArrayList();
	
	/**
	 * 请求拜访者列表
	 */
	private void loadVisitors() {
		// Clearing and notifying first removes the previous entity's tiles while the new request
		// is pending.
		items.clear();
		adapter.notifyDataSetChanged();
		CytanixMap params = new CytanixMap();
		params.put(50, entityCode);
		params.put(739, 131L);
		CytanixApp.getEngineLoader().submit(1, 3407874, params, new PatrolVisitorsCallback(this));
	}
	
	private void initViews() {
		findViewById(R.id.include_common_title_bar).setVisibility(View.VISIBLE);
		
		titleTv = (TextView)findViewById(R.id.common_title_name_tv);
		// A code of 0 means no entity was passed, so no name lookup is made.
		if(entityCode != 0)
			CytanixApp.getInfoLoader().setName(titleTv, entityCode, 0f);
		
		findViewById(R.id.common_title_name_arraw_tv).setVisibility(View.VISIBLE);
		titleTv.setOnClickListener(this);
		findViewById(R.id.common_title_right_iv).setVisibility(View.INVISIBLE);
		findViewById(R.id.common_title_back_iv).setOnClickListener(this);
		
		gridView = (GridView) findViewById(R.id.dragGridView);
		gridView.setOnItemClickListener(this);
		adapter = new PatrolGridAdapter(this);
		gridView.setAdapter(adapter);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null) {
			if(resultCode == 100) {
				// This local shadows the field; the next check compares it against
				// this.entityCode.
				final long entityCode = data.getLongExtra("key_entity_code", 0);
				// A result with 0 or with the current entity does nothing, which avoids a needless
				// reload.
				if(entityCode != 0 && entityCode != this.entityCode) {
					this.entityCode = entityCode;
					CytanixApp.getInfoLoader().setName(titleTv, entityCode, 0f);
					loadVisitors();
				}
			}
		}
		// super is called on every path, including when data is null.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.common_title_back_iv:
				this.finish();
				break;
			case R.id.common_title_name_tv:
				Intent i = new Intent(this, PatrolGirdListActivity.class);
				i.putExtra("latitude", latitude);
				i.putExtra("longitude", longitude);
				i.putExtra("isjoin", true);
				// Request code 0 is never checked; onActivityResult reacts only to resultCode 100.
				this.startActivityForResult(i, 0);
				break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patrol_report);
		entityCode = this.getIntent().getLongExtra("key_entity_code", 0);
		patrolList = (ArrayList)this.getIntent().getSerializableExtra("patrol_list");
		latitude = this.getIntent().getLongExtra("latitude", 0);
		longitude = this.getIntent().getLongExtra("longitude", 0);
		initViews();
		loadVisitors();
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tiles may still show while items is emptied for a reload.
		if(position >= items.size())
			return;
		Intent i = new Intent();
		i.setClass(this, PatrolGetDetailVisitorsActivity.class);
		i.putExtra("key_entity_code", entityCode);
		// The detail screen reads this report under "RecordWorkTargetReportGet" and uses its
		// status in its own request.
		i.putExtra("RecordWorkTargetReportGet", (Serializable)items.get(position));		
		this.startActivity(i);
	}
}
