/*
 * Shows the groups that have signed up for one activity. start() puts a land code and an activity
 * code into the intent, and onCreate reads them back, with 0 as the default for a missing extra.
 * onCreate then sets up the title bar and sends one joined-groups request, whose reply goes to a
 * JoinedGroupsCallback built with this activity. The list view, adapter and groups list are
 * package-private, so other classes in this package can reach them.
 */
package com.cytanix.app.circle.circlehome.active;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.CircleHomeApplyRequest;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class CircleHomeActivityJoinedGroupsActivity extends BaseActivity2 {

	ListView groupListView;
	
	private CircleHomeApplyRequest circleHomeLogic;
	JoinedGroupsAdapter joinedAdapter;
	
	long landCode;
	private long activityCode;
	
	ArrayList groups = new ArrayList();

	private void initViews() {
		groupListView = (ListView) findViewById(R.id.groupLV);
		TextView tv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		tv.setText("报名成员");
		
		ImageView img = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		img.setOnClickListener(this);
	}
	
	public static void start(Context context, long targetLandCode, long activityCode) {
		Intent intent = new Intent(context, CircleHomeActivityJoinedGroupsActivity.class);
		intent.putExtra("landcode", targetLandCode);
		intent.putExtra("activitycode", activityCode);
		
		context.startActivity(intent);
	}
	
	/**
	 * The request object is created on first use and then reused. The land code goes in as a
	 * one-element array, and the other numeric arguments are fixed literals.
	 */
	private void loadJoinedGroups() {
		if (circleHomeLogic == null) {
			circleHomeLogic = new CircleHomeApplyRequest();
		}

		circleHomeLogic.requestJoinedGroups(2, new long[] {landCode}, 2, 0, activityCode, new JoinedGroupsCallback(this));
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlehome_joinedgroup);
		// initViews must run before loadJoinedGroups, so the views exist before any reply can
		// arrive.
		if (getIntent() != null) {
			landCode = getIntent().getLongExtra("landcode", 0);
			activityCode = getIntent().getLongExtra("activitycode", 0);
			
			initViews();
			loadJoinedGroups();
		} else {
			toast("数据错误!");
			finish();
		}
	}
}
