/*
 * Shows profile details for one member. start() passes an entity id and an account id as extras,
 * and onCreate reads them back. onCreate then sets up the title bar, looks up the seven detail
 * text views, and asks the inherited loadMemberInfo for the member's data, with a
 * NeighbourFragment that holds this activity as the callback.
 */
package com.cytanix.app.circle.circlework.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;

public class TaskMoreActivity extends TaskBaseActivity {
	
	/**
	 * Bound in initViews; left package-visible, unlike the id fields.
	 */
	TextView nameTv, sexTv, phoneTv, ageTv, idTv, addrTv, employerTv;
	private long entityId;
	private long accountId;
	
	private void initTitleBar() {
		TextView titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleTv.setText("更多资料信息");
		
		View leftIv = findViewById(R.id.app_common_bar_left_iv);
		leftIv.setOnClickListener(this);
	}
	
	private void loadUserInfo(long entity, long account) {
		// The 2 and 0L are passed through unchanged to the inherited loader.
		loadMemberInfo(entity, account, 2, 0L, new NeighbourFragment(this));
	}
	
	public static void start(Context context, long entity, long account) {
		Intent it = new Intent(context, TaskMoreActivity.class);
		// The keys "entity" and "account" must match those read in onCreate.
		it.putExtra("entity", entity);
		it.putExtra("account", account);
		context.startActivity(it);
	}
	
	private void initViews() {
		nameTv = (TextView) findViewById(R.id.task_more_name);
		sexTv = (TextView) findViewById(R.id.task_more_sex);
		phoneTv = (TextView) findViewById(R.id.task_more_phone);
		ageTv = (TextView) findViewById(R.id.task_more_age);
		idTv = (TextView) findViewById(R.id.task_more_id);
		addrTv = (TextView) findViewById(R.id.task_more_addr);
		employerTv = (TextView) findViewById(R.id.task_more_employer);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_more);
		
		// Missing extras fall back to 0, which is still sent to the loader.
		entityId = getIntent().getLongExtra("entity", 0);
		accountId = getIntent().getLongExtra("account", 0);
		initTitleBar();
		// The text views are looked up before the request is sent.
		initViews();
		loadUserInfo(entityId, accountId);
	}
}
