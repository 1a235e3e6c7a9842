/*
 * Shows a screen for binding a student group. onCreate needs a nonzero "code" extra, then puts a
 * BindSchoolFragment into llyt_main and wires the back and search buttons. Back closes the screen,
 * and search toggles the fragment's search.
 */
package com.cytanix.app.yuzai.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * 绑定学崽群
 */
public class YuzaiStudentBineActivity extends CytanixActivity {

	long groupCode;

	private BindSchoolFragment searchFragment;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			searchFragment.toggleSearch();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent data = getIntent();
		if (data == null) {
			toast("数据错误");
			finish();
			return;
		}

		groupCode = data.getLongExtra("code", 0);
		if (groupCode == 0) {
			toast("数据错误");
			finish();
			return;
		}

		setContentView(R.layout.yuyou_activity_contact_search);
		((TextView) findViewById(R.id.app_tv_barname)).setText("绑定学崽群");

		// The fragment is created and committed before the click listeners are set, so
		// searchFragment is assigned whenever a search click arrives. An early return leaves both
		// buttons unwired.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		searchFragment = new BindSchoolFragment(this);
		transaction.replace(R.id.llyt_main, searchFragment);
		transaction.commit();

		findViewById(R.id.app_iv_search).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

}
