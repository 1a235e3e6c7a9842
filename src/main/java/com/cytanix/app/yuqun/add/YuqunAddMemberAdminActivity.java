/*
 * Hosts AdminAddMemberFragment for adding members to a group and keeps the intent data it needs in
 * package fields. onCreate requires a non-zero code and an info array, and reads the raw and flag
 * bytes with a default of 0. Only then does it inflate the shared search layout and install the
 * fragment; the search button toggles the fragment's search mode.
 */
package com.cytanix.app.yuqun.add;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

public class YuqunAddMemberAdminActivity extends BaseActivity {

	private AdminAddMemberFragment searchFragment;
	
	/**
	 * Set from the info extra before the fragment is created, so it is non-null whenever the
	 * fragment exists.
	 */
	long[] betweenMembers;
	
	long groupCode;
	byte flag;
	byte rawType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
        if (intent == null) {
            toast("数据错误");
            finish();
            return;
        }
        
        groupCode = intent.getLongExtra("code", 0);
        if (groupCode == 0) {
        	toast("数据错误");
            finish();
            return;
        }
        
        betweenMembers = intent.getLongArrayExtra("info");
        if (betweenMembers == null) {
        	toast("数据错误");
            finish();
            return;
        }
        // Unlike code and info, missing raw and flag extras aren't rejected; they default to 0.
        rawType = intent.getByteExtra("raw", (byte) 0);
        flag = intent.getByteExtra("flag", (byte) 0);
        
        setContentView(R.layout.yuyou_activity_contact_search);
        
		((TextView) findViewById(R.id.app_tv_barname)).setText("添加群成员");

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		searchFragment = new AdminAddMemberFragment(this);
		transaction.replace(R.id.llyt_main, searchFragment);
		transaction.commit();
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			searchFragment.toggleSearch();
			break;
		default:
			break;
		}
	}

}
