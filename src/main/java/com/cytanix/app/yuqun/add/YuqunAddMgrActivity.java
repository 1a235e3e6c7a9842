/*
 * Hosts AdminSelectFragment for choosing a group's administrators. onCreate finishes with a toast
 * when the intent or a non-zero code extra is missing; otherwise it installs the fragment in the
 * shared search layout. The back button closes the screen and the search button toggles the
 * fragment's search mode.
 */
package com.cytanix.app.yuqun.add;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public class YuqunAddMgrActivity extends CytanixActivity {

	private AdminSelectFragment mgrFragment;
	
	/**
	 * Read from the code extra before the fragment is created, so it is never 0 once the fragment
	 * exists.
	 */
	long groupCode;
	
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
        setContentView(R.layout.yuyou_activity_contact_search);
		((TextView) findViewById(R.id.app_tv_barname)).setText("添加管理员");
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		mgrFragment = new AdminSelectFragment(this);
		transaction.replace(R.id.llyt_main, mgrFragment);
		transaction.commit();
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			mgrFragment.toggleSearch();
			break;
		default:
			break;
		}
	}
	
}
