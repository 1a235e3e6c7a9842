/*
 * Screen for picking one group for an invite. The intent carries either a nonzero code, whose name
 * is read through QuanGroupDao, or otherwise a long array under info. The list and search live in
 * InviteContactFragment, which the search button toggles. submitInvite runs InviteJoinTask as a
 * network task for the chosen code.
 */
package com.cytanix.app.yuqun.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.QuanGroupDao;

/** 鱼群  选择邀请的鱼群 */
public class YuqunGroupByInviteActivity extends CytanixActivity {

	private InviteContactFragment searchFragment;
	long groupCode;
	String groupName;
	/**
	 * Set only when code is 0, and groupName is set only when code is nonzero.
	 */
	long[] inviteInfos;
	
	/** 对选中的群发起网络请求 */
	static void submitInvite(YuqunGroupByInviteActivity activity, long code) {
		activity.startNet(2, new InviteJoinTask(activity, code));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_search:
			// The click listeners are attached after searchFragment is created, so it is set by
			// the time this runs.
			searchFragment.toggleSearchBar();
			break;
		case R.id.app_iv_back:
			finish();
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
		groupCode = intent.getLongExtra("code", 0);
		if (groupCode != 0) {
			groupName = QuanGroupDao.getGroupName(application, groupCode);
		} else {
			inviteInfos = intent.getLongArrayExtra("info");
			if (inviteInfos == null) {
				toast("数据错误");
				finish();
				return;
			}
		}
		setContentView(R.layout.yuyou_activity_contact_search);
		((TextView) findViewById(R.id.app_tv_barname)).setText("选择一个群");
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		searchFragment = new InviteContactFragment(this);
		// The fragment goes into the llyt_main container; commit is asynchronous, so its views are
		// not ready right after this call.
		ft.replace(R.id.llyt_main, searchFragment);
		ft.commit();
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
}
