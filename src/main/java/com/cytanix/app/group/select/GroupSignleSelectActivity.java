/*
 * Shows a picker for choosing one group: it sets the shared selection layout, titles it, wires the
 * back icon to SelectBackClickListener and puts a TaskListCallback fragment into the fragment
 * container.
 */
package com.cytanix.app.group.select;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class GroupSignleSelectActivity extends BaseActivity2{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_friend_select);
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(new SelectBackClickListener(this));
		
		TextView titleTV = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleTV.setText("选择一个群");
		
		// Unlike the member-removal screen, no intent extras are read, and the fragment receives
		// only the activity.
		TaskListCallback fragment = new TaskListCallback(this);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_rlyt, fragment);
		ft.commit();
	}
}
