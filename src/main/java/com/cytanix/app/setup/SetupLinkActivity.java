/*
 * Shows two link lists, each a MeasureListView with its own SetupLinkAdapter, header TextView and
 * item click listener. onCreate sets the title and back button, builds both lists, and then
 * submits a single request whose reply goes to LoadLinksCallback.
 */
package com.cytanix.app.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import cn.cytanix.nemo.util.widget.listview.MeasureListView;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 友情链接
 */
public class SetupLinkActivity extends BaseActivity2 {

	private MeasureListView releasesList;
	SetupLinkAdapter releasesAdapter;
	TextView releasesText;

	private MeasureListView goodList;
	SetupLinkAdapter goodAdapter;
	TextView goodText;

	ArrayList releases, goods;

	private void initTitle() {
		TextView tv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		tv.setText("友情链接");

		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
	}

	private void initLists() {
		// 发布规则
		releasesText = (TextView) findViewById(R.id.setup_releases_tv);
		releasesList = (MeasureListView) findViewById(R.id.setup_releases_list);
		releasesAdapter = new SetupLinkAdapter(this);
		releasesList.setAdapter(releasesAdapter);
		releasesList.setOnItemClickListener(new ItemLayout(this));

		// 码元交易规则
		goodText = (TextView) findViewById(R.id.setup_good_tv);
		goodList = (MeasureListView) findViewById(R.id.setup_good_list);
		goodAdapter = new SetupLinkAdapter(this);
		goodList.setAdapter(goodAdapter);
		goodList.setOnItemClickListener(new GoodItemClickListener(this));
	}

	private void loadLinks() {
		// Four numeric keys are given fixed long values, and key 48 carries the account code from
		// the application. The request is sent with submit arguments 2 and 131140.
		CytanixMap unitMap = new CytanixMap();
		unitMap.put(-30442, 3L);
		unitMap.put(739, 3L);
		unitMap.put(48, mApplication.getAccountCode());
		unitMap.put(-30432, 2L);
		submit(2, 131140, unitMap, new LoadLinksCallback(this));
	}

	@Override
	public void onClick(View v) {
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
		setContentView(R.layout.activity_setup_link);

		initTitle();
		// The lists and their adapters are built before loadLinks submits the request.
		initLists();

		loadLinks();
	}
}
