/*
 * Lets the user pick a company and returns it. onCreate reads any incoming "key_entity_code",
 * builds the list with a CompanyAdapter and a pull-to-refresh listener, then loadCompanies submits
 * request 2228233 with a CompaniesCallback. Tapping a row returns that row's code in the same
 * extra with RESULT_OK and finishes.
 */
package com.cytanix.app.circle.circlework.entityselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 工作圈日记选择公司
 */
public class CircleWorkFromSelectActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	PullToRefreshBase pullView;
	CompanyAdapter adapter;
	ArrayList companyList = new ArrayList();
    long entityCode;
	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		tv_title.setText("选择公司");
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		adapter = new CompanyAdapter(this);
		listView.setAdapter(adapter);

		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		pullView = (PullToRefreshBase) findViewById(R.id.pushview);
		pullView.setOnRefreshListener(new CompanyPullListener(this));
	}

	final void loadCompanies() {
		CytanixMap param3 = new CytanixMap();
		param3.put(-30432, 2L);
		// Both values are 2L; the same request with 1L or 2L in this slot is used by the entity
		// manage screen.
		param3.put(-30439, 2L);
		CytanixApp.getEngineLoader().submit(1, 2228233, param3, new CompaniesCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position indexes companyList and the element is cast to Long, so the list
		// must hold Long codes in row order. This local shadows the entityCode field.
		long entityCode=(Long)companyList.get(position);
		
		Intent intent = new Intent();
		intent.putExtra("key_entity_code", entityCode);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}

		super.onClick(v);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_entitylist);
		entityCode = getIntent().getLongExtra("key_entity_code", 0);
		initView();
		loadCompanies();
	}
}
