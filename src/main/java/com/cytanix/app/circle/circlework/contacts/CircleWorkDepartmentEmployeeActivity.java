/*
 * Lists the members and sub-departments of one department, passed in as a Department under the
 * extra key_department. onCreate sets the layout and wires the views, then creates an empty list
 * for the adapter and requests the contacts. The request callback and the pull-to-refresh listener
 * both receive this activity. Tapping a row with no member code opens this same screen for that
 * sub-department, so each level of drilling down adds one more instance to the stack.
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
 * 部门员工列表
 */
public class CircleWorkDepartmentEmployeeActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {
	private ListView listView;
	EmployeeAdapter adapter;
	/**
	 * Created empty in initData and handed to the adapter; onItemClick reads rows from it by
	 * position.
	 */
	ArrayList<DepartmentInfo> employees;
	EmployeeCache employeeData;
	PullToRefreshBase pullRefreshView;
	View emptyView;
	
	private Department department;
	
	private  void initViews() {
		// The extra must be present, because department is dereferenced for the title here and for
		// every request; a launch without it fails.
		department = (Department) getIntent().getSerializableExtra("key_department");
		
		pullRefreshView = (PullToRefreshBase) findViewById(R.id.pushview);
		pullRefreshView.setOnRefreshListener(new PullDownRefreshListener(this));
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(department.name);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		emptyView = findViewById(R.id.nodata_lly);
	}
	
	public static void start(Context context, Department department) {
		Intent intent = new Intent(context, CircleWorkDepartmentEmployeeActivity.class);
		intent.putExtra("key_department", department);
		context.startActivity(intent);
	}
	
	private void initData() {
		employees = new ArrayList<DepartmentInfo>();
		adapter = new EmployeeAdapter(this, employees, department.entityCode, listView);
		listView.setAdapter(adapter);
		
		employeeData = new EmployeeCache();
		loadEmployees();
	}
	
	/**
	 * Builds a new request on each call, selecting contacts by the department's entity code, its
	 * department code narrowed to int, and its id.
	 */
	final void loadEmployees() {
		CircleWorkApi api = new CircleWorkApi();
		api.queryContacts(4, department.entityCode, (int) department.departmentCode, department.departmentId, 1, new DepartmentEmployeesCallback(this));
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
		// The row position indexes employees, so they must stay in the order the adapter shows.
		DepartmentInfo info = employees.get(position);
		// Items without a member code are sub-departments: open them
		if (info.memberCode == 0) {
			// Builds the child: departmentId and departmentCode both take the row's
			// departmentCode, the entity code stays the current department's, and the name becomes
			// the next title. Rows with a nonzero member code do nothing here.
			DepartmentInfo newInfo = new DepartmentInfo();
			newInfo.entityCode = department.entityCode;
			newInfo.departmentId = (int) info.departmentCode;
			newInfo.name = info.name;
			newInfo.departmentCode = info.departmentCode;
			start(this, newInfo);
		}
	}
}
