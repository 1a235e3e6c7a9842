/*
 * Screen for adding members to a group category. It reads crowCode from the intent, sets the title
 * and places AddCategoryFriendFragment in the main container. The back icon finishes the screen,
 * and the search icon toggles the fragment's search.
 */
package com.cytanix.app.yuyou.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

public class YuyouAddCategoryActivity extends BaseActivity {

	private AddCategoryFriendFragment contactFragment;
	
	/**
	 * Package-visible; it is 0 when the intent has no crowCode extra.
	 */
	int crowCode;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search://搜索图标
			// contactFragment is assigned in onCreate before this listener is registered, so it is
			// set by the time a click arrives.
			contactFragment.toggleSearch();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		crowCode = intent.getIntExtra("crowCode", 0);
		setContentView(R.layout.yuyou_activity_contact_search);
		
		((TextView)findViewById(R.id.app_tv_barname)).setText("添加分组成员");
		
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		contactFragment = new AddCategoryFriendFragment(this);
		fragmentTransaction.replace(R.id.llyt_main, contactFragment);
		fragmentTransaction.commit();
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
	}
}
