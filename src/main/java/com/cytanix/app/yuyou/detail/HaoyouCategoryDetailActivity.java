/*
 * Lists the members of one friend group, identified by the crowCode int extra and titled from the
 * info extra. A trash button asks through a PromptDialog before clearing the whole group, an add
 * button opens YuyouAddCategoryActivity for the same crowCode, and single-member deletion runs
 * through startMemberTask. While the screen is started, a content observer on the friend record
 * table is run once immediately and again on each change; onDestroy calls execute on the adapter.
 */
package com.cytanix.app.yuyou.detail;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.select.YuyouAddCategoryActivity;
import com.cytanix.util.provider.tables.Friends.RecordFriend;
import com.cytanix.util.widget.utils.PromptDialog;

public class HaoyouCategoryDetailActivity extends CytanixActivity {
	
	PromptDialog dialog;
	
	int crowCode;
	
	private ContentObserver contentObserver;	
	CategoryAdapter categoryAdapter;

	/**
	 * Deletes one member by code as a network task with tag 2.
	 */
	void startMemberTask(long code) {
		startNet(2, new CategoryDeleteCallback(this, code));
	}

	/**
	 * Clears the whole group as a network task with tag 2.
	 */
	void startClearTask() {
		startNet(2, new DeleteTask(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()){
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			// An empty group can't be cleared, so no dialog is offered.
			if (categoryAdapter.getCount() == 0) {
				toastNow("该分组暂无数据，不能执行删除操作");
				return;
			}
			if (dialog == null) {
				dialog = new PromptDialog(this, 1);
				dialog.setScaledContentText("确定清除该分组内的所有成员？");
				dialog.setConfirmListener(new ConfirmClickListener(this));
			} else if (!dialog.isShowing())
				dialog.show();
			break;
		case R.id.iv_add:
			Intent intent = new Intent(this, YuyouAddCategoryActivity.class);
			intent.putExtra("crowCode", crowCode);
			// SINGLE_TOP reuses the add screen if it is already on top instead of stacking
			// another.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		}
	}
	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yuyou_activity_category_detail);
		
		Intent data = getIntent();
		if (data == null) {
			toast("数据错误");
			finish();
			return;
		}
		
		// -1 doubles as the missing marker, so a group code of -1 is rejected as well.
		crowCode = data.getIntExtra("crowCode", -1);
		if (crowCode == -1) {
			toast("数据错误");
			finish();
			return;
		}
		
		String info = data.getStringExtra("info");
		((TextView) findViewById(R.id.app_tv_barname)).setText(info);
		
		ImageView rightBtn = (ImageView) findViewById(R.id.app_iv_search);
		rightBtn.setImageResource(R.drawable.ic_recommend_trash);

		ListView main = (ListView) findViewById(R.id.lv_main);
		main.setScrollingCacheEnabled(false);
		categoryAdapter = new CategoryAdapter(this);
		main.setAdapter(categoryAdapter);
	
		rightBtn.setOnClickListener(this);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.iv_add).setOnClickListener(this);
		
		main.setOnScrollListener(new CategoryScrollListener(this));
	}
	
	@Override
	protected void onDestroy() {
		
		if (categoryAdapter != null) {
			categoryAdapter.execute();
		}
		
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		if (contentObserver == null) {
			contentObserver = new CategoryContentObserver(this, new Handler());
		}
		
		// Calling onChange directly loads the current data at once, since registering alone only
		// reacts to later changes.
		contentObserver.onChange(false);
		
		// With notifyForDescendants false, only changes on exactly this URI are reported; the
		// observer is registered each start and removed each stop.
		getContentResolver().registerContentObserver(RecordFriend.CONTENT_URI, false, contentObserver);

	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		if (contentObserver != null) {
			getContentResolver().unregisterContentObserver(contentObserver);
		}
	}
			
}
