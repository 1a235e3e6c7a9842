/*
 * Shows the list of receivers who have not yet confirmed, under a title bar whose back button
 * closes the screen. Rows come from a NoConfirmAdapter built on this activity, and the receivers
 * list is read from the launching intent.
 */
package com.cytanix.app.circle.circlehook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 未确认的接收人列表
 */
public class NoConfirmActivity extends BaseActivity2 {
	
	private TextView titleView;
	
	private NoConfirmAdapter adapter;
	private ListView listView;
	
	ArrayList receivers;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;

		default:
			break;
		}
		// Every click, including the back tap after finish() is requested, is also passed on to
		// the base activity.
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cycle_person);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleView.setText(getResources().getString(R.string.cate_noconfirm));
		
		Intent i = getIntent();
		// The list travels as a Serializable under the "receivers" key, and this field is null if
		// the launcher did not add that extra.
		receivers = (ArrayList) i.getSerializableExtra("receivers");
		
		listView = (ListView) findViewById(R.id.lv_cycle);
		listView.setScrollingCacheEnabled(false);
		
		adapter = new NoConfirmAdapter(NoConfirmActivity.this);
		
		listView.setAdapter(adapter);
		
	}

}
