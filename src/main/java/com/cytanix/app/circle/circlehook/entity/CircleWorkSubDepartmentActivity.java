/*
 * Shows the sub-departments of one department in a SubDepartmentFragment placed inside this
 * screen. start passes the department and a checkable flag. initData reads them and must run
 * before showFragment, because the fragment is built from them. A child result of 105 or 106 has
 * its code list copied and returned to the caller as result 105 with no entity extra.
 */
package com.cytanix.app.circle.circlehook.entity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.model.Department;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class CircleWorkSubDepartmentActivity extends BaseActivity2 {

	
	private boolean checkable;
	private Department department;
	private SubDepartmentFragment fragment;
	private FragmentTransaction transaction;
	private ArrayList selectedCodes = new ArrayList();

	private void initData() {
		// The "key_department" extra is required, since its name is read right away for the title.
		department = (Department) getIntent().getSerializableExtra("key_department");
		// Defaults to false when "ischeck" is absent, and is passed on as the fragment's checkable
		// mode.
		checkable = getIntent().getBooleanExtra("ischeck", false);
		selectedCodes.clear();
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(department.name);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);;
	}
	
	/**
	 * Opens with request code 0, so the calling activity receives this screen's 105 reply under
	 * request 0.
	 */
	public static void start(BaseActivity2 activity,Department department,boolean checkable) {
		Intent intent = new Intent(activity, CircleWorkSubDepartmentActivity.class);
		intent.putExtra("key_department", department);
		intent.putExtra("ischeck", checkable);
		activity.startActivityForResult(intent, 0);
	}
	private void showFragment() {
		transaction = this.getSupportFragmentManager().beginTransaction();
		// An existing fragment is reused, so a later call only re-commits the replace instead of
		// building a new one.
		if(fragment == null){
			TextView view = (TextView) findViewById(R.id.app_common_bar_right_tv);
			// The fragment gets the right bar text view and the department's own entityCode, with
			// selections reported back to this activity.
			fragment = new SubDepartmentFragment(checkable, department.entityCode, view, department, new SubDepartmentSelectListener(CircleWorkSubDepartmentActivity.this));
		}
		transaction.replace(R.id.select_friend_tabhost, fragment);
		transaction.commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null && (resultCode == 106 || resultCode == 105)){
			selectedCodes.clear();
			// Codes from the last accepted result replace any earlier ones in selectedCodes.
			ArrayList codes = (ArrayList )data.getSerializableExtra("codelist");
			selectedCodes.addAll(codes);
			Intent i = new Intent();
			i.putExtra("codelist", selectedCodes);
			// Unlike the address book screen, only "codelist" is returned here.
			setResult(105, i);
			finish();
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_friend);
		initData();
		showFragment();
	}
}
