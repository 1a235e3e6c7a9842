/*
 * Shows a pull-to-refresh list of entities loaded through CircleHomeApplyRequest and returns the
 * tapped entity's code to the calling screen as an activity result. onCreate builds the views
 * first and then starts the load. The adapter, callback and refresh listener are each built around
 * this activity. onItemClick reads the code for a row from entityCodes by list position, so that
 * list must follow adapter row order.
 */
package com.cytanix.app.circle.circlehome.homeselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.CircleHomeApplyRequest;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

public class CircleHomeFromSelectActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	PullToRefreshBase refreshView;
	EntityAdapter adapter;
	
	/**
	 * Holds boxed Long codes indexed by list position; onItemClick casts each entry to Long, so
	 * any other element type fails on tap.
	 */
	ArrayList entityCodes = new ArrayList();
	/**
	 * Taken from the key_entity_code extra, or 0 when the caller sent none.
	 */
	long entityCode;
	
//************************************ init ************************************
	
	private void initViews() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("\u9009\u62e9\u793e\u533a");
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		adapter = new EntityAdapter(this);
		listView.setAdapter(adapter);
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		refreshView = (PullToRefreshBase) findViewById(R.id.pushview);
		refreshView.setOnRefreshListener(new EntityRefreshListener(this));
	}
	
//************************************ load data ************************************
	
	final void loadEntities() {
		CircleHomeApplyRequest request = new CircleHomeApplyRequest();
		// Arguments 3 and 0 are passed to the request as given; the response goes to an
		// EntityCallback that holds this activity.
		request.request(3, 0, new EntityCallback(this));
	}
	
//************************************ system func ************************************
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
		// The base class still sees every click, including the back button after finish has been
		// called.
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_entitylist);
		entityCode = getIntent().getLongExtra("key_entity_code", 0);
		
		initViews();
		
		// initViews has already created the adapter and refresh view, so the load result has views
		// to update.
		loadEntities();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This local shadows the field; a position past the end of entityCodes throws
		// IndexOutOfBoundsException.
		long entityCode = (Long) entityCodes.get(position);
		Intent intent = new Intent();
		intent.putExtra("key_entity_code", entityCode);
		// The caller's onActivityResult gets RESULT_OK with the chosen code under key_entity_code.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
