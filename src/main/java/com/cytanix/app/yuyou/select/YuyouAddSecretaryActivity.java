/*
 * Screen for picking secretaries. It requires a long array extra named info and finishes with a
 * toast if that is missing; otherwise it shows SecretarySearchFragment, wires back to finish and
 * the search icon to the fragment's search toggle.
 */
package com.cytanix.app.yuyou.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

/**
 * 添加秘书 选择框
 */
public class YuyouAddSecretaryActivity extends BaseActivity {
	
	/**
	 * Static, so it is shared across instances and outlives this activity; each onCreate
	 * overwrites it.
	 */
	static long[] infoCodes;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search://搜索图标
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
		infoCodes = intent.getLongArrayExtra("info");
		// A missing info array ends the screen before any layout is set.
		if (null == infoCodes) {
			toast("数据错误");
			finish();
			return;
		}
		
		setContentView(R.layout.yuyou_activity_contact_search);
		
		((TextView)findViewById(R.id.app_tv_barname)).setText("添加秘书");
		
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		contactFragment = new SecretarySearchFragment(this);
		fragmentTransaction.replace(R.id.llyt_main, contactFragment);
		fragmentTransaction.commit();
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
	}

	/**
	 * Declared last but assigned in onCreate before the click listeners are registered.
	 */
	private SecretarySearchFragment contactFragment;
}
