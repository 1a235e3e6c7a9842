/*
 * Hosts a MgrMultiSelectFragment for removing club admins. onCreate puts it into llyt_main, the
 * search icon toggles the fragment's search bar, and removeManager starts a DeleteAdminTask for
 * one member id through startNet.
 */
package com.cytanix.app.yuba.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.FishClubBaseActivity;

/**
 * 多选删除管理员
 */
public class YubaMgrSelectActivityByMulti extends FishClubBaseActivity {

	private MgrMultiSelectFragment fragment;

	/** 删除管理员 */
	void removeManager(long member) {
		// This only starts the request. Any list refresh depends on the task and on the fragment's
		// content observer.
		startNet(2, new DeleteAdminTask(this, member));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyou_activity_contact_search);
		((TextView) findViewById(R.id.app_tv_barname)).setText("删除管理员");

		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		// The fragment is built with this activity, so it can call removeManager on it.
		fragment = new MgrMultiSelectFragment(YubaMgrSelectActivityByMulti.this);
		trans.replace(R.id.llyt_main, fragment);
		trans.commit();

		findViewById(R.id.app_iv_search).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_search:
			fragment.toggleSearch();
			break;
		case R.id.app_iv_back:
			finish();
			break;
		}
	}

}
