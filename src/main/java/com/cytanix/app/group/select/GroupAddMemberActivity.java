/*
 * Picks friends to invite into an existing group. onCreate requires a nonzero group code from the
 * intent and passes any existing member codes to MemberSelectFragmentImpl under "code". The
 * selected list reaches onKeyDown(ArrayList), which sends a single invite request with the group
 * code, the chosen account codes and the group name, with InviteCallback handling the result. The
 * back key first closes the fragment's selection drawer if it is open.
 */
package com.cytanix.app.group.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friend.FriendDrawerUtil;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class GroupAddMemberActivity extends BaseActivity2 {
	MemberSelectFragment friendSelectFragment;

	private long groupCode = 0;
	private String groupName;

	private long[] codeList;

	/**
	 * This overload takes the selected friend maps, not a key event; entries with code 0 under key
	 * 48 are dropped, so three selections with one zero code invite two people, and an empty or
	 * all-zero selection only shows a toast.
	 */
	final void onKeyDown(ArrayList selectCodeList) {
		if (selectCodeList != null && selectCodeList.size() > 0) {
			ArrayList filters = new ArrayList();
			for (int i = 0; i < selectCodeList.size(); i++) {
				CytanixMap model = (CytanixMap) selectCodeList.get(i);
				long accountCode = model.getLong(48);
				if (accountCode != 0)
					filters.add(accountCode);
			}
			if (filters.size() < 1) {
				this.toast("请先选择好友");
				return;
			} else {
				// invite the chosen friends into the group
				CytanixMap params = new CytanixMap();
				params.put(2048, groupCode);
				params.putList_Long(51, filters);
				params.put(257, groupName);
				// Sent through the app's engine loader together with a progress message, rather
				// than through the activity's own submit.
				CytanixApp.getEngineLoader().submit(2, "正在邀请加入...", 262158, params, new InviteCallback(this));
			}
		} else {
			this.toast("请先选择好友");
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = this.getIntent();
		if (data != null) {
			groupCode = data.getLongExtra("groupCode", 0);
		} else {
			this.toast("数据错误");
			this.finish();
			return;
		}
		// Reached only when there is an intent; a zero group code, which is also the default for a
		// missing extra, closes the page before any layout is set.
		if (groupCode == 0) {
			this.toast("数据错误");
			this.finish();
			return;
		}
		codeList = data.getLongArrayExtra("codeList");
		groupName = data.getStringExtra("groupName");

		this.setContentView(R.layout.activity_friend_select);
		this.findViewById(R.id.app_common_bar_left_iv).setOnClickListener(new MemberBackClickListener(this));
		TextView centerTv = (TextView) this.findViewById(R.id.app_common_bar_title_tv);
		centerTv.setText("添加群成员");

		TextView rightTv = (TextView) this.findViewById(R.id.app_common_bar_right_tv);
		friendSelectFragment = new MemberSelectFragmentImpl(this, rightTv);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_rlyt, friendSelectFragment);
		ft.commit();
		// Member codes reach the fragment only when present; a null or empty array leaves it
		// without arguments.
		if (codeList != null && codeList.length > 0) {
			Bundle bundle = new Bundle();
			bundle.putLongArray("code", codeList);
			friendSelectFragment.setArguments(bundle);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open selection drawer and stops there; otherwise the default
			// key handling applies.
			FriendDrawerUtil drawer = friendSelectFragment.getSelectDrawer();
			if (drawer != null && drawer.isOpen()) {
				drawer.close();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
