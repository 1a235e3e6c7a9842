/*
 * Lets a group member pick friends to invite into the group and sends them with AddFriendsTask.
 * The search key filters only by the current user. The activity's canAddMember check runs before
 * any request.
 */
package com.cytanix.app.yuqun.add;

import com.cytanix.app.yuyou.list.YuyouFriendBySelectFragment;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

/**选择好友申请入群*/
public final class YuqunAddFriendFragment extends YuyouFriendBySelectFragment {
	
	final YuqunAddMemberActivity memberActivity;
	
	YuqunAddFriendFragment(YuqunAddMemberActivity activity) {
		this.memberActivity = activity;
	}

	@Override
	protected final String getSearchKey() {
		return StringHelper.buildActionQuery(memberActivity.application.getUserCode());
	}
	
	boolean submitting;
	
	@Override
	protected final void onSubmit(ArrayList<Long> selectedFriend) {
		// The empty check comes before the submitting guard, so it toasts even while a request is
		// pending.
		if(selectedFriend == null || selectedFriend.size() <= 0) {
			memberActivity.toastNow("请选择需要添加的好友");
			return;
		}
		if(!submitting) {
			submitting = true;
			// If the activity refuses the count, the activity is closed and submitting is reset.
			// Otherwise AddFriendsTask.onResult clears it.
			if(!memberActivity.canAddMember(selectedFriend.size())) {
				memberActivity.finish();
				submitting = false;
				return;
			}
			startNet(2, new AddFriendsTask(this, selectedFriend));
		}
	}
	
}
