/*
 * Lets the user pick a department and returns it to the caller under key_department. It loads the
 * department list for the passed-in Department into a list shared with the adapter. Tapping a row
 * finishes with RESULT_OK and carries that row back. A result that returns on request code 3, the
 * code start uses, is passed straight up, so a choice made in a nested instance reaches the first
 * caller.
 */
package com.cytanix.app.circle.circlework.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.circle.circlework.model.Department;
import com.cytanix.app.circle.circlework.model.DepartmentInfo;
import com.cytanix.app.circle.circlework.model.EmployeeCache;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 选择某个成员通讯录|部门
 */
public class CircleWorkSelectDepartmentActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {
	private ListView listView;
	DepartmentAdapter adapter;
	ArrayList<DepartmentInfo> departments;
	EmployeeCache employeeData;
	PullToRefreshBase pullRefreshView;
	View emptyView;
	
	Department department;
	private TextView positionText;
	
	private  void initViews() {
		department = (Department) getIntent().getSerializableExtra("key_department");
		positionText = (TextView) findViewById(R.id.dispose_apply_position_tv);
		pullRefreshView = (PullToRefreshBase) findViewById(R.id.pushview);
		pullRefreshView.setOnRefreshListener(new SelectDepartmentRefreshListener(this));
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("部门选择");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		emptyView = findViewById(R.id.nodata_lly);
	}
	
	public static void start(Context context, Department department) {
		Intent intent = new Intent(context, CircleWorkSelectDepartmentActivity.class);
		intent.putExtra("key_department", department);
		((BaseActivity2) context).startActivityForResult(intent, 3);
	}
	
	private void initData() {
		departments = new ArrayList<DepartmentInfo>();
		adapter = new DepartmentAdapter(this, this, departments);
		listView.setAdapter(adapter);
		
		employeeData = new EmployeeCache();
		loadDepartments();
	}
	
	final void loadDepartments() {
		CircleWorkApi api = new CircleWorkApi();
		// This is the same query the employee screens make, but with leading argument 3 and 0
		// where they pass 1; the department code is narrowed to int.
		api.queryContacts(3, department.entityCode, (int) department.departmentCode, department.departmentId, 0, new SelectDepartmentCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass a nested selection straight back to the caller
		if (requestCode == 3 && data != null) {
			// The child's result code is kept as it is, even a cancel that still carries data, and
			// this screen then closes, so the chain unwinds one level per instance.
			setResult(resultCode, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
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
		setContentView(R.layout.activity_circlework_department_employee);
		
		initViews();
		initData();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DepartmentInfo info = departments.get(position);
		// The chosen row goes back whole under key_department, the same key used to launch this
		// screen.
		Intent i = new Intent();
		i.putExtra("key_department", info);
		setResult(Activity.RESULT_OK, i);
		finish();
	}
	
}
