/*
 * Stand-alone screen that checks the two ids in its intent and hosts the ranking fragment in its
 * main container, passing both ids on as fragment arguments.
 */
package com.cytanix.app.yuzai.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * 喂养记录入口
 */
public class YuzaiFeedRecordActivity extends CytanixActivity {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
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

		// Both extras must be non-zero or the screen closes. The local names cross over, but each
		// value goes back out under the key it came in with, so the fragment reads "code" and
		// "crowCode" just as the intent carried them.
		long crowCode = intent.getLongExtra("code", 0);
		long orderCode = intent.getLongExtra("crowCode", 0);
		if (crowCode == 0 || orderCode == 0) {
			toast("数据错误");
			finish();
			return;
		}

		setContentView(R.layout.yuyou_activity_contact_default);
		((TextView) findViewById(R.id.app_tv_barname)).setText("福气指数");

		YuzaiFeedRecordFragment fragment = new YuzaiFeedRecordFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("code", crowCode);
		bundle.putLong("crowCode", orderCode);
		fragment.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.llyt_main, fragment);
		ft.commit();

		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

}
