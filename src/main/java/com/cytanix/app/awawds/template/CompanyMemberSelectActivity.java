/*
 * Hosts MemberSelectFragment to pick members from one unit's roster. It first reads the unit code,
 * the already selected codes and a maximum count from the intent into package-visible fields, then
 * adds the fragment, which is constructed with this activity.
 */
package com.cytanix.app.awawds.template;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class CompanyMemberSelectActivity extends BaseActivity2 {

	long entityCode;
	TextView rightTextView;
	int maxCount;
	long[] selectedCodes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		entityCode = intent.getLongExtra("entityCode", 0);
		selectedCodes = intent.getLongArrayExtra("content");
		// A missing "max" extra leaves the limit at 0.
		maxCount = intent.getIntExtra("max", 0);
		setContentView(R.layout.activity_friend_select);

		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("名册");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		rightTextView = (TextView) findViewById(R.id.app_common_bar_right_tv);
		// The fields above are filled before the fragment is created with this activity.
		MemberSelectFragment fragment = new MemberSelectFragment(this);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.fragment_rlyt, fragment);
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
	}

}
