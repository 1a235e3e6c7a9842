/*
 * Shows the visitors recorded under one patrol status, using the entity code and WorkTargetReport
 * passed in the intent. onCreate reads the extras and calls initViews, which fills the header from
 * the report. It then asks the engine loader for page 0 of visitors and hands the reply to
 * VisitorsLoadCallback. Tapping a row sends a detail request built from that row's visitor.
 * submitVisit sends a second request type keyed by the visitor's record. finishRefresh lets
 * callbacks end the pull-up loading state.
 */
package com.cytanix.app.circle.circlework.patrol.visitors.get;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.model.WorkTargetReport;
import cn.cytanix.nemo.logic.model.WorkTargetVisitor;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.patrol.PatrolStatusHelper;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/** 
 * 巡店记录-领取界面-全部拜访者列表
 */
public class PatrolGetDetailVisitorsActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	/**
	 * Defaults to 0 when the intent has no "key_entity_code" extra; every request here sends it
	 * under field 50.
	 */
	private long entityCode;
	/**
	 * Null when the extra is absent; then the title stays "全部", the totals stay blank and
	 * loadVisitors sends nothing.
	 */
	private WorkTargetReport workRecord;
	
	private PullToRefreshBase refreshLayout;
	private ListView cycleListView;
	VisitorAdapter visitorAdapter;
	/**
	 * Raw list indexed directly by onItemClick's position; elements are cast to WorkTargetVisitor
	 * there.
	 */
	ArrayList visitors = new ArrayList();
	/**
	 * Starts at 0, so the first request asks for the first page.
	 */
	int pageIndex = 0;
	
	private TextView pushTotalTv;
	private TextView pushTotalTv2;
	
	/**
	 * 请求访问者列表
	 */
	void loadVisitors(int pageIndex) {
		// The request carries the report's status, so nothing is sent without a report.
		if(workRecord != null) {
			CytanixMap params = new CytanixMap();
			params.put(50, entityCode);
			params.put(739, 132L);
			params.put(662, workRecord.status);
			params.put(656, pageIndex);
			params.put(669, 20L);
			// The reply arrives later through VisitorsLoadCallback, which is given this activity.
			CytanixApp.getEngineLoader().submit(1, 3407874, params, new VisitorsLoadCallback(this));
		}
	}
	
	/**
	 * 按拜访者提交请求
	 */
	void submitVisit(WorkTargetVisitor visitor) {
		CytanixMap params = new CytanixMap();
		params.put(50, entityCode);
		params.put(739, 129L);
		// Uses the visitor's own recordId and page, not this screen's pageIndex.
		params.put(48, visitor.recordId);
		params.put(656, visitor.page);
		CytanixApp.getEngineLoader().submit(1, 3407873, params, new VisitSubmitCallback(this, visitor));
	}
	
	private void initViews() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		TextView textTitle = (TextView) findViewById(R.id.app_common_bar_title_tv);
		// Placeholder title; replaced by the status name when a report is present.
		textTitle.setText("全部");
		
		pushTotalTv = (TextView)findViewById(R.id.patrol_push_total_tv);
		pushTotalTv2 = (TextView)findViewById(R.id.patrol_push_total_tv2);
		
		if(workRecord != null) {
			textTitle.setText(PatrolStatusHelper.getStatusName(workRecord.status, false));
			// For example, amount 35 and count 4 show "35g" and "4".
			pushTotalTv.setText(workRecord.amount + "g");
			pushTotalTv2.setText("" + workRecord.count);
		}
		
		refreshLayout = (PullToRefreshBase) findViewById(R.id.refresh_cycle);
		// Only pull-up loading is on and pull-down refresh is off, so RefreshListener is reached
		// by pulling up at the list end.
		refreshLayout.setPullLoadEnabled(true);
		refreshLayout.setPullRefreshEnabled(false);
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		
		cycleListView = (ListView) findViewById(R.id.lv_cycle);
		cycleListView.setScrollingCacheEnabled(false);
		cycleListView.setOnItemClickListener(this);
		visitorAdapter = new VisitorAdapter(this);
		cycleListView.setAdapter(visitorAdapter);
	}
	
	/**
	 * 结束刷新状态
	 */
	public void finishRefresh() {
		// Guard for calls made before initViews has set refreshLayout; both pull states are ended
		// because the caller does not say which one was active.
		if(refreshLayout != null) {
			refreshLayout.onPullDownRefreshComplete();
			refreshLayout.onPullUpRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.app_common_bar_left_iv:
				this.finish();
				break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patrol_all_get_visitors);
		
		// Extras are read before initViews because the header is filled from workRecord.
		entityCode = this.getIntent().getLongExtra("key_entity_code", 0);
		workRecord = (WorkTargetReport)this.getIntent().getSerializableExtra("RecordWorkTargetReportGet");
		
		initViews();
		
		loadVisitors(pageIndex);
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is used as the index into visitors.
		WorkTargetVisitor visitor = (WorkTargetVisitor)visitors.get(position);
		if(visitor != null) {
			CytanixMap params = new CytanixMap();
			params.put(281, "caseScene");
			params.put(662, 4L);
			params.put(815, CytanixApp.getInstance().getEntityIssuer().code);			
			params.put(838, 141321603908015L);
			params.put(3, visitor.accountCode);
			// The detail request sends the visitor's entityCode, not the screen's entityCode
			// field.
			params.put(50, visitor.entityCode);
			params.put(698, visitor.sourceCode);
			CytanixApp.getEngineLoader().submit(2, 1507329,
					params, new VisitDetailCallback(this, visitor));
		}
	}
}
