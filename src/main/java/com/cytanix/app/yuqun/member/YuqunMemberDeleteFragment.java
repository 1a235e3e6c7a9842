/*
 * Member picker for removing members from a room. It limits the list to the room's members other
 * than the current user, and it submits the chosen codes to a MemberDeleteTask behind a busy flag.
 */
package com.cytanix.app.yuqun.member;

import android.app.Activity;

import java.util.ArrayList;

public final class YuqunMemberDeleteFragment extends YuqunMemberBySelectFragment {
	
	YuqunMemberDeleteActivity ownerActivity;
	
	/**
	 * 任务结束前置位，避免重复执行删除
	 */
	boolean busy;

	/**
	 * Used by the system when it re-creates the fragment; the activity is set in onAttach.
	 */
	public YuqunMemberDeleteFragment() {
		// ownerActivity stays null here until onAttach supplies it.
		super();
	}

	YuqunMemberDeleteFragment(YuqunMemberDeleteActivity activity) {
		super();
		this.ownerActivity = activity;
	}

	@Override
	public void onAttach(Activity attached) {
		super.onAttach(attached);
		// Attaching to any other activity type leaves ownerActivity unchanged.
		if (attached instanceof YuqunMemberDeleteActivity) {
			this.ownerActivity = (YuqunMemberDeleteActivity) attached;
		}
	}

	/**
	 * 条件：本群成员，排除自己
	 */
	@Override
	protected final String getSearchKey() {
		StringBuffer buffer = new StringBuffer();
		// Example: with room 12 and user 34 this builds "lRoomCode=12 and lMemberCode!=0 and
		// lMemberCode!=34".
		buffer.append("lRoomCode=").append(ownerActivity.roomCode)
			.append(" and ")
			.append("lMemberCode")
			.append("!=")
			.append(0)
			.append(" and ")
			.append("lMemberCode")
			.append("!=")
			.append(activity.application.getUserCode());
		
		return buffer.toString();
	}

	@Override
	protected final void onSelectionSubmitted(ArrayList<Long> members) {
		if (null != members && members.size() > 0) {
			// A second submit while busy is silently dropped; MemberDeleteTask clears busy when
			// its result arrives.
			if (!busy) {
				busy = true;
				startNet(2, new MemberDeleteTask(this, members));
			}
		} else {
			ownerActivity.toastNow("请选择需要删除的好友");
		}
	}
}
