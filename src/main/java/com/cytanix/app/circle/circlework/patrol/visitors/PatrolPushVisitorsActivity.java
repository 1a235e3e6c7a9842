/*
 * Lists all push records for one report. It shows the totals of the PatrolVisitReport passed in
 * the intent, requests the first page of records through the engine loader, and opens
 * PatrolPushVisitorDetailActivity for a tapped row. onCreate must read the report before initViews
 * and loadVisitors run, since both skip their work when it is null.
 */
package com.cytanix.app.circle.circlework.patrol.visitors;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.entity.PatrolPushRecord;
import cn.cytanix.nemo.logic.entity.PatrolVisitReport;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 全部投放记录列表
 */
public class PatrolPushVisitorsActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	private ListView cycleList;
	PatrolVisitorsAdapter adapter;
	/**
	 * onItemClick indexes this list by row position, so it must hold the records in the same order
	 * the adapter shows them.
	 */
	ArrayList<PatrolPushRecord> visitors = new ArrayList<PatrolPushRecord>();
	private TextView totalTv, incomeTv, payTv, noticeTv;
	
	private long entityCode;
	private PatrolVisitReport report;
	
	private void loadVisitors() {
		// No request is made without a report. The report's code and the entity code from the
		// intent go into the request, and VisitorsLoadCallback is passed as its callback.
		if(report != null) {
			
			CytanixMap params = new CytanixMap();
			params.put(50, entityCode);
			params.put(739, 129L);
			params.put(662, report.code);
			params.put(656, 0L);
			params.put(669, 20L);
			
			CytanixApp.getEngineLoader().submit(1, 3407874, params, new VisitorsLoadCallback(this));
		}
	}

	private void initViews() {
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("全部");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		totalTv = (TextView) findViewById(R.id.patrol_push_total_tv);
		incomeTv = (TextView) findViewById(R.id.patrol_main_income_tv);
		payTv = (TextView) findViewById(R.id.patrol_main_pay_tv);
		noticeTv = (TextView) findViewById(R.id.patrol_main_notice_tv);
		if(report != null) {
			totalTv.setText(report.total + "");
			incomeTv.setText(report.income + "");
			payTv.setText(report.pay + "");
			// The balance is income minus pay: income 120 and pay 45 show "75".
			noticeTv.setText((report.income - report.pay) + "");
		}
		
		cycleList = (ListView)findViewById(R.id.lv_cycle);
		cycleList.setScrollingCacheEnabled(false);
		cycleList.setOnItemClickListener(this);
		adapter = new PatrolVisitorsAdapter(this);
		cycleList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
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
		setContentView(R.layout.activity_patrol_all_visitors);
		
		this.entityCode = getIntent().getLongExtra("key_entity_code", 0L);
		this.report = (PatrolVisitReport) getIntent().getSerializableExtra("RecordWorkTargetReport");

		initViews();
		loadVisitors();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(PatrolPushVisitorsActivity.this, PatrolPushVisitorDetailActivity.class);
		// The entity code goes along with the record because the detail screen forwards it to the
		// player list.
		intent.putExtra("key_entity_code", entityCode);
		intent.putExtra("target", visitors.get(position));
		startActivity(intent);
	}

}
