/*
 * Shows a ranking for one entity, department and month, either from a list handed in through the
 * intent or fetched from the server. onCreate reads the extras, sorts and numbers a supplied list,
 * then builds the views. The header reads entityCode, departmentName and queryMonth, so those
 * fields must be set before initViews runs. When no list was supplied, a share icon is shown and
 * loadRank submits the query with RankQueryCallback as the receiver. The share icon leads to a
 * publish confirmation.
 */
package com.cytanix.app.circle.circlework.query;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.CircleWorkDefine;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**<pre>
 * 	1.搜索结果展示
 *  2.计算名次排序
 */
public class CircleWorkSearchRankResultActivity extends BaseActivity2{
	
	/**
	 * Holds CytanixMap rows, and sortRank writes each row's rank into it under key 777.
	 */
	ArrayList rankList;
	long entityCode;
	private int queryMonth;
	private int departmentId;
	private String departmentName;
	RankResultAdapter adapter;
	private ListView listView;
	
	private void initViews(){
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("考核排名");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.listview);
		listView.addHeaderView(createHeader());
		
		adapter = new RankResultAdapter(this);
		listView.setAdapter(adapter);
		
		// An empty list means none came through the intent, so only then is publishing offered and
		// the ranking requested from the server.
		if(rankList.size() == 0) {
			ImageView imageView = (ImageView) findViewById(R.id.app_common_bar_right_iv);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.ic_titlebar_share);
			imageView.setOnClickListener(this);
			
			loadRank(0, new RankQueryCallback(this));
		}
	}
	
	/**
	 * Packs the query fields into a CytanixMap under fixed numeric keys and submits it as request
	 * 1, with the given callback receiving the result. The exigency value is passed through
	 * unchanged, and initViews uses 0.
	 */
	final void loadRank(int exigency, EngineCallback callback) {
		CytanixMap param = new CytanixMap();
		param.put(739, exigency);
		param.put(667, departmentId);
		param.put(48, entityCode);
		param.put(656, queryMonth);
		submit(1, 2228270, param, callback);
	}
	
	/**
	 * The context must be a BaseActivity2, because it is cast in order to start for a result with
	 * request code 2. No list is passed, so the opened screen loads the ranking itself.
	 */
	public static void start(Context context, long entityCode, int departmentId, int curMonth) {
		Intent intent = new Intent(context, CircleWorkSearchRankResultActivity.class);
		intent.putExtra("key_department", departmentId);
		intent.putExtra("key_entity_code", entityCode);
		intent.putExtra(CircleWorkDefine.KEY_MONTH, curMonth);
		((BaseActivity2) context).startActivityForResult(intent, 2);
	}
	
	/**
	 * Passes a ready list, which the opened screen sorts and numbers instead of querying. A
	 * non-empty departmentName is shown directly in the header.
	 */
	public static void start(Context context, ArrayList rankList, long entityCode ,int departmentId, int curMonth, String departmentName) {
		Intent intent = new Intent(context, CircleWorkSearchRankResultActivity.class);
		intent.putExtra("RankList", rankList);
		intent.putExtra("departmentName", departmentName);
		intent.putExtra("key_department", departmentId);
		intent.putExtra("key_entity_code", entityCode);
		intent.putExtra(CircleWorkDefine.KEY_MONTH, curMonth);
		((BaseActivity2) context).startActivityForResult(intent, 2);
	}

	private View createHeader() {
		View header = View.inflate(this, R.layout.include_circlework_search_header, null);
		TextView item1Tv = (TextView)header.findViewById(R.id.item1_tv);
		TextView item2Tv = (TextView)header.findViewById(R.id.item2_tv);
		TextView item4Tv = (TextView)header.findViewById(R.id.item4_tv);
		
		TextView entityTv = (TextView)header.findViewById(R.id.entity_tv);
		TextView typeTv = (TextView)header.findViewById(R.id.type_tv);
		
		item1Tv.setText("");
		item2Tv.setText("查询部门");
		item4Tv.setText("查询时间");
		
		//entity
		CytanixApp.getInfoLoader().setWorkCompanyName(entityTv, entityCode, 1.0F);
		// For the department label, a given name wins. Otherwise a non-zero id is resolved through
		// the info loader, and with neither the label stays as inflated.
		if(!TextUtils.isEmpty(departmentName)) {
			typeTv.setText(departmentName);
		} else if(departmentId != 0){
			CytanixApp.getInfoLoader().setDepartmentName(typeTv, entityCode, departmentId);
		}
		
		//time: a month later than the current one belongs to last year
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		// Calendar.MONTH is zero-based like queryMonth. In March (2), a queryMonth of 10 is taken
		// as November of the previous year and shown as month 11.
		if (queryMonth > month) {
			--year;
		}
		
		TextView timeTextView = (TextView)header.findViewById(R.id.time_tv);
		timeTextView.setText(year + "年" + (queryMonth + 1) + "月");
		
		TextView numTv = (TextView) header.findViewById(R.id.num_tv);
		numTv.setText("查询结果");
		
		return header;
	}
	
	/**
	 * Ranks follow the first comparator's order: the row at index i gets i + 1 under key 777, so
	 * three rows get 1, 2 and 3. The list is then re-sorted with the second comparator for
	 * display, and the stored ranks stay with their rows.
	 */
	final void sortRank() {
		
		Collections.sort(rankList, new RankScoreComparator(this));
		for (int i = 0; i < rankList.size(); i++) {
			CytanixMap employee = (CytanixMap) rankList.get(i);
			employee.put(777, i + 1);
		}
		Collections.sort(rankList, new RankOrderComparator(this));
	}
	
	private void showPublishDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this, 1);
		dialog.setMessage("是否发布查询结果");
		dialog.setOnConfirmListener(new PublishDialogCallback(this, dialog));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			showPublishDialog();
			break;
		}
		
		// Runs for every id, including the two handled above.
		super.onClick(v);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_searchlist);
		
		// Sorting happens here, before any view exists, so the adapter only ever sees numbered
		// rows.
		rankList = (ArrayList) getIntent().getSerializableExtra("RankList");
		if(rankList == null) {
			rankList = new ArrayList();
		} else {
			sortRank();
		}
		entityCode = getIntent().getLongExtra("key_entity_code", 0);
		departmentId = getIntent().getIntExtra("key_department", 0);
		queryMonth = getIntent().getIntExtra(CircleWorkDefine.KEY_MONTH, 0);
		// -1 stands for the current month, read zero-based like the stored value.
		if(queryMonth == -1) {
			Calendar calendar = Calendar.getInstance();
			queryMonth = calendar.get(Calendar.MONTH);
		}
		departmentName = getIntent().getStringExtra("departmentName");
		
		// Called last, because the header and loadRank read the fields set above.
		initViews();
	}
	
}
