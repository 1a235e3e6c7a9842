/*
 * Friend picker that sends one invite request for each selected friend code. The activity
 * reference comes from the package-private constructor or, when the system re-creates the
 * fragment, from onAttach, and both getSearchKey and onSubmit need it to be set.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.app.yuyou.list.YuyouFriendBySelectFragment;
import com.cytanix.util.yuyou.StringHelper;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 绑定Activity的Fragment
 */
public final class ClubAddMemberFragment extends YuyouFriendBySelectFragment {
	
	ClubAddMemberActivity activity;
	
	/**
	 * Used by the system when it re-creates the fragment; the activity is set in onAttach.
	 */
	public ClubAddMemberFragment() {
		super();
	}
	
	ClubAddMemberFragment(ClubAddMemberActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAttach(Activity attached) {
		super.onAttach(attached);
		// Only a ClubAddMemberActivity host replaces the reference; any other host leaves whatever
		// the constructor set.
		if (attached instanceof ClubAddMemberActivity) {
			this.activity = (ClubAddMemberActivity) attached;
		}
	}

	@Override
	protected final String getSearchKey() {
		return StringHelper.buildActionQuery(activity.application.getAccountCode());
	}

	@Override
	protected final void onSubmit(ArrayList<Long> selectedCodes) {
		if (selectedCodes != null && selectedCodes.size() > 0) {
			for (int i = 0; i < selectedCodes.size(); i++) {
				long dest = selectedCodes.get(i);
				// Each code gets its own startNet call, so selecting three friends queues three
				// separate requests.
				startNet(2, new InviteManagerCallback(ClubAddMemberFragment.this, dest));
			}
		} else {
			activity.toastNow("请选择需要添加的好友");
		}
	}
}
