/*
 * Shows the club blacklist. loadBlackList fills blackList with type-2 members of the current club
 * from ClubDao and keeps one adapter on the ListView, refreshing it on later reloads.
 * showMemberDialog builds a confirm dialog, asks blackListRequester to look up the member's name
 * through a callback that holds the dialog, and attaches a removal listener carrying the member
 * code. onDestroy releases blackListRequester when it is set.
 */
package com.cytanix.app.yuba.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.FishClubBaseActivity;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.struct.protocol.ClubMember;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

/** 小黑屋 */
public class ClubBlackListActivity extends FishClubBaseActivity {

	private ListView blackListView;
	private BlackListAdapter blackListAdapter;
	/**
	 * Created once and then cleared and refilled in place on every reload, so the same list object
	 * lasts for the whole activity.
	 */
	ArrayList<ClubMember> blackList;
	YuyouViewLoader blackListRequester;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		}
		// Runs for every clicked view, including back after finish has been called.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuba_black_activity);

		TextView name = (TextView) findViewById(R.id.app_tv_barname);
		name.setText("管理黑名单");
		blackListView = (ListView) findViewById(R.id.lv_black);

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		loadBlackList();
	}

	/**
	 * Built when the activity is constructed and holds a reference to it, so it is ready before
	 * onCreate runs.
	 */
	View.OnClickListener clickListener = new BlackListDeleteClickListener(this);

	final void loadBlackList() {
		if (blackList == null) {
			blackList = new ArrayList<ClubMember>();
		}
		// Clearing first stops a repeated call from appending duplicate members to the previous
		// results.
		blackList.clear();
		ClubDao.loadMembersByType(application, 2, application.getClubCode(),
				blackList);

		// The first call creates the adapter and binds it. Later calls keep that adapter and only
		// notify it that the refilled list changed.
		if (blackListAdapter == null) {
			blackListAdapter = new BlackListAdapter(this);
			blackListView.setAdapter(blackListAdapter);
		} else {
			blackListAdapter.notifyDataSetChanged();
		}
	}

	/** 为黑名单成员弹出确认框 */
	void showMemberDialog(long memberCode) {
		// The dialog exists before the name lookup starts, so the confirm callback and the remove
		// listener both receive the same instance.
		PromptDialog dialog = new PromptDialog(this, 1);
		blackListRequester.loadName(memberCode, new BlackListConfirmCallback(this, dialog));
		dialog.setConfirmListener(new BlackListRemoveClickListener(this, memberCode, dialog));
	}

	@Override
	protected void onDestroy() {
		// Guarded because release is only possible on a requester that has been set.
		if (blackListRequester != null) {
			blackListRequester.release();
		}
		super.onDestroy();
	}
}
