/*
 * Shows one employee's briefs under a header with their avatar, name and six counters (three
 * reward counts, three comment counts). onCreate reads the extras written by start, builds the
 * list and header, and sends the person request only when employee is non-zero and flag is 1. The
 * reply goes to PersonBriefsCallback. showCounts copies the six package-private count fields into
 * the header views. The counts must be set, and the header built, before it runs.
 */
package com.cytanix.app.circle.circlework.brief;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 个人日报信息
 */
public class BriefPersonActivity extends BaseActivity2 {

	private long employee;
	long entityCode;
	long department;
	private long time;
	/**
	 * Defaults to 0 when the extra is missing, so nothing is loaded.
	 */
	private int flag;// 为1时需要拉取数据

	private ListView listView;
	private PullToRefreshBase refreshLayout;

	BriefPersonAdapter personAdapter;
	ArrayList briefs;

	TextView top1View;
	TextView top2View;
	TextView top3View;
	TextView comment1View;
	TextView comment2View;
	private TextView comment3View;
	int comment1Count;
	int comment2Count;
	int top1Count;
	int top2Count;
	int top3Count;
	int comment3Count;

	/**
	 * The extra keys must match onCreate; here department is stored under "department", not
	 * "departcode".
	 */
	public static void start(Context context, long employee, long entityCode, long department, long time, int flag) {
		Intent i = new Intent(context, BriefPersonActivity.class);
		i.putExtra("employee", employee);
		i.putExtra("entitycode", entityCode);
		i.putExtra("department", department);
		i.putExtra("time", time);
		i.putExtra("flag", flag);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_cycle);

		briefs = new ArrayList();
		employee = getIntent().getLongExtra("employee", 0L);
		entityCode = getIntent().getLongExtra("entitycode", 0L);
		department = getIntent().getLongExtra("department", 0L);
		time = getIntent().getLongExtra("time", 0L);
		flag = getIntent().getIntExtra("flag", 0);

		// The list and header views must exist before the load, since its callback is given this
		// activity.
		initList();
		loadIfNeeded();
	}

	private void initList() {
		initTitleBar();
		refreshLayout = (PullToRefreshBase) findViewById(R.id.refresh_cycle);
		refreshLayout.setRefreshDelay(100L);
		refreshLayout.setPullLoadEnabled(false);
		refreshLayout.setPullRefreshEnabled(false);
		refreshLayout.setOnRefreshListener(new PersonPullToRefreshStrategy(this));

		listView = (ListView) findViewById(R.id.lv_cycle);

		listView.setScrollingCacheEnabled(false);
		personAdapter = new BriefPersonAdapter(this, briefs);

		listView.addHeaderView(createHeaderView());
		listView.setAdapter(personAdapter);
	}

	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		// The title is "更多" followed by the issuer name from the application.
		title.setText("更多" + mApplication.getEntityIssuer().issuer);

		ImageView leftView = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		leftView.setOnClickListener(this);
	}

	/**
	 * A counter is shown only when its count is above 0; a zero leaves the view as it was. The
	 * third comment view is the only one hidden first, so it disappears when its count drops to 0.
	 */
	final void showCounts() {
		if (comment1Count > 0) {
			comment1View.setVisibility(View.VISIBLE);
			comment1View.setText(comment1Count + "");
		}
		if (comment2Count > 0) {
			comment2View.setVisibility(View.VISIBLE);
			comment2View.setText(comment2Count + "");
		}
		if (top1Count > 0) {
			top1View.setVisibility(View.VISIBLE);
			top1View.setText(top1Count + "");
		}
		if (top2Count > 0) {
			top2View.setVisibility(View.VISIBLE);
			top2View.setText(top2Count + "");
		}
		if (top3Count > 0) {
			top3View.setVisibility(View.VISIBLE);
			top3View.setText(top3Count + "");
		}
		comment3View.setVisibility(View.GONE);
		if (comment3Count > 0) {
			comment3View.setVisibility(View.VISIBLE);
			comment3View.setText(comment3Count + "");
		}
	}

	private void loadIfNeeded() {
		// Both conditions must hold: employee 0 skips the request whatever flag is.
		if (employee != 0 && flag == 1) {
			loadPerson();
		}
	}

	private void loadPerson() {
		CytanixMap param = new CytanixMap();
		// This request puts entityCode under key 368, unlike the list request in BriefActivity;
		// request id 2228256.
		param.put(368, entityCode);
		param.put(661, employee);
		param.put(667, department);
		param.put(656, time);

		submit(1, 2228256, param, new PersonBriefsCallback(this));
	}

	protected View createHeaderView() {
		// Assigns the six counter views that showCounts writes to, so this must run first.
		View v = LayoutInflater.from(this).inflate(R.layout.include_brief_person_headerview, null);

		ImageView icon = (ImageView) v.findViewById(R.id.brief_person_iv);
		TextView name = (TextView) v.findViewById(R.id.brief_name_tv);
		top1View = (TextView) v.findViewById(R.id.brief_top_1);
		top2View = (TextView) v.findViewById(R.id.brief_top_2);
		top3View = (TextView) v.findViewById(R.id.brief_top_3);
		comment1View = (TextView) v.findViewById(R.id.brief_top_comment_1);
		comment2View = (TextView) v.findViewById(R.id.brief_top_comment_2);
		comment3View = (TextView) v.findViewById(R.id.brief_top_comment_3);

		CytanixApp.getInfoLoader().setIcon(icon, employee, R.drawable.ic_default);
		CytanixApp.getInfoLoader().setWorkEmployeeName(name, entityCode, employee, 1.0f);
		return v;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Only the back button is handled; other clicks are ignored.
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		default:
			break;
		}
	}
}
