/*
 * Lets the user pick departments from a list and is started for a result with request code 2,
 * either from an activity or from a fragment. The list comes from departments passed in the
 * intent. When none are passed and the entity code is non-zero, it comes from a query in
 * loadDepartments instead. The adapter and the item click listener both receive this activity, and
 * the adapter also receives the list.
 */
package com.cytanix.app.circle.circlework.brief;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.request.WorkQueryUtil;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.BaseFragment;

import java.util.ArrayList;

/**
 * 选择部门
 */
public class DepartmentSelectActivity extends BaseActivity2 {

	long entityCode;
	private ListView listView;
	ArrayList departments;
	DepartmentAdapter adapter;


	private void loadDepartments() {
		WorkQueryUtil util = new WorkQueryUtil();
		// The query uses the entity code from the intent and the current account code, and reports
		// to a callback that is handed this activity.
		util.query(4, 1, 0, entityCode, mApplication.getAccountCode(), new DepartmentLoadCallback(this));
	}

	/**
	 * @param entityCode 实体code
	 * 通过实体code加载部门
	 */
	public static void startByEntityCode(BaseActivity2 activity, long entityCode) {
		Intent intent = new Intent(activity, DepartmentSelectActivity.class);
		intent.putExtra("entitycode", entityCode);
		activity.startActivityForResult(intent, 2);
	}

	/**
	 * @param departments 已有的部门数据
	 */
	public static void startWithDepartments(BaseActivity2 activity, ArrayList departments) {
		Intent intent = new Intent(activity, DepartmentSelectActivity.class);
		// No entity code is passed here, so onCreate reads 0 and never queries; the given list is
		// shown as it is.
		intent.putExtra("departments", departments);
		activity.startActivityForResult(intent, 2);
	}
	
	public static void startFromFragment(BaseFragment fragment, long entityCode, ArrayList departments) {
		Intent intent = new Intent(fragment.getActivity(), DepartmentSelectActivity.class);
		// Each element of departments must be a Long department code, and each is wrapped in a
		// DepartmentItem with only its code set. For example, [3L, 7L] becomes two items with
		// codes 3 and 7.
		ArrayList items = new ArrayList<DepartmentItem>();
		for (int i = 0; i < departments.size(); i++) {
			DepartmentItem item = new DepartmentItem();
			item.code = (Long) departments.get(i);
			items.add(item);
		}
		intent.putExtra("departments", items);
		intent.putExtra("entitycode", entityCode);
		fragment.startActivityForResult(intent, 2);
	}

	private void initViews() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("部门选择");
		listView = (ListView) findViewById(R.id.lv_brief_entity);
		listView.setScrollingCacheEnabled(false);
		adapter = new DepartmentAdapter(this, this, departments);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DepartmentItemClickListener(this));
	}

	/**************************************************** 生命周期 *************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_brief_entity);

		// A missing extra falls back to an empty list, so the adapter built in initViews never
		// receives null.
		departments = (ArrayList) getIntent().getSerializableExtra("departments");
		if(departments == null){
			departments = new ArrayList();
		}
		entityCode = getIntent().getLongExtra("entitycode", 0);

		initViews();

		// When departments are passed, as startFromFragment and startWithDepartments do, a
		// non-empty list skips the query.
		if (departments.size() == 0 && entityCode != 0) {
			loadDepartments();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
	}
}
