/*
 * Lets the user pick a member of a department, drilling into sub-departments as needed. It loads
 * the department's contacts into a list shared with an adapter that also receives this activity.
 * Tapping a row with no member code opens another instance of this screen for that sub-department
 * under request code 1. When a screen it started ends with result code 101 and data, that data is
 * passed back and this screen closes, so the pick unwinds to the first caller.
 */
package com.cytanix.app.circle.circlework.contacts;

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
public class CircleWorkSelectEmployeeActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {
	private ListView listView;
	EmployeeSelectAdapter adapter;
	ArrayList<DepartmentInfo> employees;
	EmployeeCache employeeData;
	PullToRefreshBase pullRefreshView;
	View emptyView;
	
	private Department department;
	
	/**
	 * The title is set before the extra is read; key_department must be present, because initData
	 * and every request use it.
	 */
	private  void initViews() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("部门成员");
		department = (Department) getIntent().getSerializableExtra("key_department");
		pullRefreshView = (PullToRefreshBase) findViewById(R.id.pushview);
		pullRefreshView.setOnRefreshListener(new SelectEmployeeRefreshListener(this));
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		emptyView = findViewById(R.id.nodata_lly);
	}
	
	public static void start(Context context, Department department) {
		Intent intent = new Intent(context, CircleWorkSelectEmployeeActivity.class);
		intent.putExtra("key_department", department);
		((BaseActivity2) context).startActivityForResult(intent, 1);
	}
	
	private void initData() {
		employees = new ArrayList<DepartmentInfo>();
		adapter = new EmployeeSelectAdapter(this, this, employees, department.entityCode, listView);
		listView.setAdapter(adapter);
		
		employeeData = new EmployeeCache();
		loadEmployees();
	}
	
	final void loadEmployees() {
		CircleWorkApi api = new CircleWorkApi();
		api.queryContacts(4, department.entityCode, (int) department.departmentCode, department.departmentId, 1, new SelectEmployeeCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 101 carries a chosen member: pass it back to the caller
		if (resultCode == 101 && data != null){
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
		DepartmentInfo info = employees.get(position);
		// Items without a member code are sub-departments: open them
		if (info.memberCode == 0) {
			// The child's departmentId and departmentCode both take the row's departmentCode, and
			// the entity code stays the current department's.
			DepartmentInfo newInfo = new DepartmentInfo();
			newInfo.entityCode = department.entityCode;
			newInfo.departmentId = (int) info.departmentCode;
			newInfo.name = info.name;
			newInfo.departmentCode = info.departmentCode;
			start(this, newInfo);
		}
	}
	
}
