/*
 * Shows a configurable pick list whose title, optional right button, row click handling and
 * request parameters all come from a SelectConfig. The static helpers put a class name into the
 * intent. initConfig turns that name into the config through ConfigFactory, and initViews and
 * loadData both read the config. Data is submitted to the app's engine loader, and each picked row
 * returns its code under key_entity_code.
 */
package com.cytanix.app.circle.circlehome.homeselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

public class CircleHomeSelectActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {
	
	ArrayList items = new ArrayList();
	
	SelectConfig config;
	private ListView listView;
	PullToRefreshBase refreshView;
	SelectAdapter adapter;
	
	/**
	 * The context must be an Activity because of the casts; request code 1 is used, and the result
	 * goes to the fragment when one is given, otherwise to the activity.
	 */
	public static void startWithFragment(Context context, Fragment fragment, Class clazz) {
		Intent intent = new Intent((Activity) context, CircleHomeSelectActivity.class);
		intent.putExtra("ClassName", clazz.getName());
		if (fragment != null) {
			fragment.startActivityForResult(intent, 1);
		} else {
			((Activity) context).startActivityForResult(intent, 1);
		}
	}
	
	/**
	 * Uses startActivity rather than startActivityForResult, so the result set in onItemClick goes
	 * back to no caller.
	 */
	public static void start(Context context, Class clazz) {
		Intent intent = new Intent(context, CircleHomeSelectActivity.class);
		intent.putExtra("ClassName", clazz.getName());
		context.startActivity(intent);
	}
	
//************************************ load data ************************************
	
	final void loadData() {
		// The values 2 and 3473409 are passed as given with the config's request parameter; the
		// reply goes to a SubmitCallback holding this activity.
		CytanixApp.getEngineLoader().submit(2, 3473409, config.getRequestParam(), new SubmitCallback(this));
	}
	
//************************************ init ************************************
	
	private void initViews() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(config.getTitle());
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		// A resource id of 0 means the config wants no right button, so that view keeps its layout
		// visibility.
		if (config.getRightIconRes() != 0) {
			ImageView rightIV = (ImageView) findViewById(R.id.app_common_bar_right_iv);
			rightIV.setVisibility(View.VISIBLE);
			rightIV.setImageResource(config.getRightIconRes());
			rightIV.setOnClickListener(config.getRightClickListener());
		}
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setScrollingCacheEnabled(false);
		// Row taps go to the config's listener, so this activity's onItemClick runs only if that
		// listener forwards to it.
		listView.setOnItemClickListener(config.getItemClickListener());
		adapter = new SelectAdapter(this);
		listView.setAdapter(adapter);
		
		refreshView = (PullToRefreshBase) findViewById(R.id.pushview);
		refreshView.setOnRefreshListener(new RefreshListener(this));
	}
	
	protected void initConfig() {
		// The class name comes from start or startWithFragment; this must run before initViews and
		// loadData, which both dereference config.
		config = ConfigFactory.create(this, getIntent().getStringExtra("ClassName"));
	}
	
//************************************ system fun ************************************
	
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
		setContentView(R.layout.activity_circlework_entitylist);
		
		initConfig();
		initViews();
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes items, which must hold one CytanixMap per adapter row. The code
		// under key 338 becomes the result.
		CytanixMap map = (CytanixMap) items.get(position);
		Intent intent = new Intent();
		intent.putExtra("key_entity_code", map.getLong(338));
		// The caller receives RESULT_OK with the map's code as a long extra.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
