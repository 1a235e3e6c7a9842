/*
 * Shows a group's member list in one of two fragments, a default-ordered view and a time-ordered
 * view, which are swapped into the same container through the sort popup opened from the title
 * bar's right icon. onCreate reads the group code, token and role from the launching intent into
 * static fields, builds a MemberManager, shows the default fragment and requests the list. Invite
 * and remove both start other pages with request code 4120, and onActivityResult either hands the
 * returned codes to MemberManager or reloads the whole list. isDefaultTab records which fragment
 * is showing and drives the popup's selection and the back-key handling.
 */
package com.cytanix.app.group.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.friend.FriendDrawerUtil;
import com.cytanix.app.friend.dialog.ListDialog;
import com.cytanix.app.group.select.GroupAddMemberActivity;
import com.cytanix.app.group.select.GroupRemoveMemberActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

public class GroupMemberListActivity extends BaseActivity2 {

	/**
	 * Static, so every instance and any other class reading these fields sees the values from the
	 * most recently created activity; onCreate sets them from intent extras, with 0 when an extra
	 * is missing.
	 */
	public static long groupCode;
	public static long role;
	public static long token;

	/**
	 * Only read in showSortPopup, where it lets role 1 count as a manager.
	 */
	Boolean isOwner = false;
	private SortPopup sortPopup;
	/**
	 * True only between onCreate and its first showDefaultFragment call, so that call skips
	 * sortByDefault while loadMembers is about to fetch the data anyway.
	 */
	private boolean skipLoad;

	MemberFragment memberFragment;
	TimeFragment timeFragment;
	boolean isDefaultTab = true;

	MemberManager memberManager;

	ViewHolder memberAdapter;
	ListDialog actionDialog;

	PullToRefreshBase pullRefreshView;

	private void initTitleBar() {
		this.findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		TextView centerTv = (TextView) this.findViewById(R.id.app_common_bar_title_tv);
		centerTv.setText("群成员");
		ImageView rightIv = (ImageView) this.findViewById(R.id.app_common_bar_right_iv);
		rightIv.setImageResource(R.drawable.ic_titlebar_rank);
		rightIv.setOnClickListener(this);
		rightIv.setVisibility(View.VISIBLE);
	}

	// requests the member list of the group
	final void loadMembers() {
		// Uses the same request shape as GroupAdminActivity.requestMemberList, but with 3 in place
		// of 2 for keys 739 and -30432; the result arrives through LoadMembersCallback.
		CytanixMap params = new CytanixMap();
		params.put(2048, groupCode);
		params.put(739, 3L);
		params.put(713, token);
		params.put(-30432, 3L);
		params.put(-30457, 0L);
		submit(2, 262159, params, new LoadMembersCallback(this));
	}

	private void showSortPopup(View anchor) {
		// The popup is built once and cached, so its flags are fixed from role at the first open:
		// for example, role 2 or higher gives both flags true, role 1 gives manager only when
		// isOwner is set, and role 0 gives neither.
		if (sortPopup == null) {
			boolean isOwner = false;
			boolean isManager = false;
			if (role >= 2) {
				isManager = true;
				isOwner = true;
			} else if (role == 1 && this.isOwner) {
				isManager = true;
			}
			sortPopup = new SortPopup(this, isManager, isOwner);
		}
		// The same icon toggles the popup, so a second tap dismisses it; the selection is
		// re-synced with isDefaultTab each time the popup is shown.
		if (sortPopup.getPopupWindow().isShowing()) {
			sortPopup.getPopupWindow().dismiss();
		} else {
			sortPopup.getPopupWindow().showAtLocation(anchor, Gravity.CENTER, 0, 0);
			sortPopup.setDefaultSortSelected(isDefaultTab);
		}
	}

	private void showDefaultFragment() {
		if (memberFragment == null)
			memberFragment = new MemberFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// replace swaps out whichever fragment is in fragment_rlyt; the cached fragment instance
		// is reused when switching back.
		ft.replace(R.id.fragment_rlyt, memberFragment);
		ft.commit();
		isDefaultTab = true;

		// On the first call from onCreate skipLoad is true, so sorting is skipped once and the
		// flag is cleared; every later call re-sorts the manager's data.
		if (!skipLoad) {
			if (memberManager != null)
				memberManager.sortByDefault();
		} else
			skipLoad = false;
	}

	private void showTimeFragment() {
		if (timeFragment == null)
			timeFragment = new TimeFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_rlyt, timeFragment);
		ft.commit();
		isDefaultTab = false;

		// memberManager stays null when onCreate rejected the intent, but the sort popup can still
		// reach this method, so the call is guarded.
		if (memberManager != null)
			memberManager.sortByTime();
	}

	public void showActionMenu(View spaceView) {
		// The dialog is created and shown on first use and re-shown only if hidden; the adapter
		// below is bound once to the dialog's list and later reused by filterMembers.
		if (actionDialog == null) {
			actionDialog = new SelectPopup(this, this, spaceView);
			actionDialog.show();
		} else if (!actionDialog.isShowing()) {
			actionDialog.show();
		}

		if (memberAdapter == null) {
			ListView listView = actionDialog.getListView();

			memberAdapter = new ViewHolder(this, listView, role);
			listView.setAdapter(memberAdapter);
		}
	}

	public void removeMember(Long code, RemoveMemberCallback removeCallback) {
		CytanixMap params = new CytanixMap();
		params.put(2048, groupCode);
		params.put(51, code.longValue());
		// The submit callback receives the caller's removeCallback and the removed code, so the
		// outcome can be passed back to whoever asked.
		submit(2, 262157, params, new RemoveMemberSubmitCallback(this, removeCallback, code));
	}

	public void filterMembers(String condition, ListView searchListView) {
		// Reuses the adapter from showActionMenu if one exists, so the adapter may have been built
		// for a different ListView; it is attached to searchListView only when that list has no
		// adapter yet.
		if (memberAdapter == null) {
			memberAdapter = new ViewHolder(this, searchListView, role);
		}
		if (searchListView.getAdapter() == null) {
			searchListView.setAdapter(memberAdapter);
		}
		memberManager.filter(condition);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For 4120, a non-empty "codeList" updates the manager in place, while missing data or a
		// null or empty list reloads everything; both paths set RESULT_OK so this activity's own
		// caller learns that the members changed.
		switch (requestCode) {
		case 4120:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					ArrayList selectedCodes = (ArrayList) data.getSerializableExtra("codeList");
					if (selectedCodes != null && selectedCodes.size() > 0) {
						memberManager.updateMembers(selectedCodes);
						setResult(Activity.RESULT_OK);
						break;
					}
				}
				loadMembers();
				setResult(Activity.RESULT_OK);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The back icon first closes an open member drawer; it finishes the activity only when no
		// drawer is open.
		case R.id.app_common_bar_left_iv:
			if (memberFragment != null) {
				FriendDrawerUtil drawer = memberFragment.getMemberDrawer();
				if (drawer != null && drawer.isOpen()) {
					drawer.close();
					break;
				}
			}
			this.finish();
			break;
		case R.id.app_common_bar_right_iv:
			showSortPopup(v);
			break;
		// Choosing the order that is already showing only dismisses the popup.
		case R.id.sort_default_tv:
			if (!isDefaultTab)
				showDefaultFragment();
			sortPopup.getPopupWindow().dismiss();
			break;
		case R.id.sort_time_tv:
			if (isDefaultTab)
				showTimeFragment();
			sortPopup.getPopupWindow().dismiss();
			break;
		case R.id.invite_tv:
			Intent selectIntent = new Intent(this, GroupAddMemberActivity.class);
			selectIntent.putExtra("groupCode", groupCode);
			// The current member codes are passed on so the add page receives them as its
			// "codeList" extra; they are omitted when there is no manager.
			long[] codes = memberManager != null ? memberManager.getMemberCodes() : null;
			if (codes != null)
				selectIntent.putExtra("codeList", codes);
			startActivityForResult(selectIntent, 4120);
			sortPopup.getPopupWindow().dismiss();
			break;
		case R.id.remove_tv:
			Intent removeIntent = new Intent(this, GroupRemoveMemberActivity.class);
			removeIntent.putExtra("groupCode", groupCode);
			removeIntent.putExtra("role", role);
			removeIntent.putExtra("token", token);
			startActivityForResult(removeIntent, 4120);
			sortPopup.getPopupWindow().dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_member_list);
		initTitleBar();

		Intent data = this.getIntent();
		groupCode = data.getLongExtra("groupCode", 0);
		token = data.getLongExtra("token", 0);
		role = data.getLongExtra("role", 0);

		// Both the group code and the token must be nonzero; otherwise only a toast is shown, and
		// no manager, fragment or refresh listener is set up.
		if (groupCode != 0 && token != 0) {
			// Must be set before showDefaultFragment so that its initial sort is skipped.
			skipLoad = true;
			memberManager = new MemberManager(this, groupCode, new MemberManagerCallback(this));
			showDefaultFragment();
			loadMembers();

			pullRefreshView = (PullToRefreshBase) findViewById(R.id.pull_base);
			pullRefreshView.setPullRefreshEnabled(true);
			pullRefreshView.setOnRefreshListener(new PullDownRefreshListener(this));
			pullRefreshView.setOnLoadMoreListener(new PullUpRefreshListener(this));
		} else {
			this.toast("数据初始化错误");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unlike the title-bar icon, the hardware back key checks the drawer only while the
			// default tab is showing; when it closes a drawer it skips super.onKeyDown, so the
			// activity stays open.
			if (isDefaultTab && memberFragment != null) {
				FriendDrawerUtil drawer = memberFragment.getMemberDrawer();
				if (drawer != null && drawer.isOpen()) {
					drawer.close();
					return false;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
