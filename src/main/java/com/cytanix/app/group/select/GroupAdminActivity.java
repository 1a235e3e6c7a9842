/*
 * Shows a group's administrators in a grid. The launching intent supplies member maps under
 * "codeList", which classifyMembers splits into adminList (value 2 under key 662) and memberList
 * (value 1), and refreshGrid hands adminList to MemberGridAdapter. openAddAdminPage starts
 * GroupAddAdminActivity with request code 4118, and returning from any started page triggers
 * requestMemberList, whose MemberListCallback receives the fresh list. updateRole sends a request
 * for a single member code through UpdateRoleCallback.
 */
package com.cytanix.app.group.select;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class GroupAdminActivity extends BaseActivity2 {

	long groupCode;
	private String groupName;
	private long token;

	private GridView memberGrid;
	private MemberGridAdapter memberGridAdapter;
	private ArrayList memberList;
	private ArrayList adminList;

	private void initViews() {
		TextView titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleTv.setText(getString(R.string.group_set_admin));
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		memberGrid = (GridView) findViewById(R.id.member_gv);
		memberGridAdapter = new MemberGridAdapter(this);
		memberGrid.setAdapter(memberGridAdapter);
	}

	private void updateRole(long code) {
		CytanixMap params = new CytanixMap();
		params.put(257, groupName);
		params.put(2048, groupCode);
		params.put(2050, code);
		submit(2, 262155, params, new UpdateRoleCallback(this));
	}

	// splits the members by their group role (2 and 1)
	void classifyMembers(ArrayList members) {
		// A null or empty input returns before clearing, so the previous split is kept; otherwise
		// both lists are rebuilt. For example, entries with values 2, 1 and 3 under key 662 put
		// one in each list and drop the third, and null entries or entries with 0 under key 48 are
		// also skipped.
		if (members == null || members.size() < 1)
			return;
		adminList.clear();
		memberList.clear();
		for (int i = 0; i < members.size(); i++) {
			CytanixMap map = (CytanixMap) members.get(i);
			if (map == null || map.getLong(48) == 0)
				continue;
			if (map.getLong(662) == 2L) {
				adminList.add(map);
			} else if (map.getLong(662) == 1L) {
				memberList.add(map);
			}
		}
	}

	final void refreshGrid() {
		// adminList is null only before onCreate creates it.
		if (adminList != null) {
			memberGridAdapter.setData(adminList);
		}
	}
	
	final void requestMemberList() {
		CytanixMap params = new CytanixMap();
		params.put(2048, groupCode);
		// Same request shape as the member-list page, with 2 in place of 3 for keys 739 and
		// -30432.
		params.put(739, 2L);
		params.put(713, token);
		params.put(-30432, 2L);
		params.put(-30457, 0L);
		submit(2, 262159, params, new MemberListCallback(this));
	}

	final void openAddAdminPage() {
		Intent intent = new Intent(this, GroupAddAdminActivity.class);
		intent.putExtra("groupCode", groupCode);
		intent.putExtra("groupName", groupName);
		intent.putExtra("token", token);
		startActivityForResult(intent, 4118);
	}
	
	@Override
	protected void onActivityResult(int result1, int result2, Intent select) {
		// The request code, result code and data are all ignored: returning from any page reloads
		// the member list.
		requestMemberList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_set_admin);

		// Both lists must exist before classifyMembers, which clears them and then fills them.
		adminList = new ArrayList();
		memberList = new ArrayList();
		Intent data = getIntent();
		if (data != null) {
			ArrayList members = new ArrayList();
			members = (ArrayList) data.getSerializableExtra("codeList");
			classifyMembers(members);
			groupCode = data.getLongExtra("groupCode", 0);
			groupName = data.getStringExtra("groupName");
			token = data.getLongExtra("token", 0);
		}
		// initViews must run before refreshGrid, because refreshGrid uses the adapter that
		// initViews creates.
		initViews();
		refreshGrid();
	}

}
