/*
 * Lets an administrator pick several friends to add to a group, checking the group's size limit
 * locally before any network call. getKeyword builds a query that leaves out the members listed in
 * the activity's betweenMembers. onConfirm stores the selection in selectedIds and starts
 * AddMembersTask, which reads that list back in its request.
 */
package com.cytanix.app.yuqun.add;

import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.SearchFriendMultiFragment;

import java.util.ArrayList;

/**选择好友添加为群成员*/
public final class AdminAddMemberFragment extends SearchFriendMultiFragment {

	final YuqunAddMemberAdminActivity adminActivity;

	AdminAddMemberFragment(YuqunAddMemberAdminActivity activity) {
		this.adminActivity = activity;
	}
	
	/**
	 * Blocks a second submission while one is pending. It is cleared here on the early returns and
	 * by AddMembersTask.onResult.
	 */
	boolean submitting;
	ArrayList<Long> selectedIds;
	
	@Override
	protected final String getKeyword() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(StringHelper.buildActionQuery(adminActivity.application.getUserCode()));
		// Each listed member adds a clause such as " and lCode!=42", so people already in the
		// group drop out of the friend list.
		for (int i = 0, len = adminActivity.betweenMembers.length; i < len; i++) {
			buffer.append(" and lCode").append("!=")
			.append(adminActivity.betweenMembers[i]);
		}
		return buffer.toString();
	}
	
	@Override
	protected final void onConfirm(ArrayList<Long> selected) {
		if (!submitting) {
			submitting = true;
			if (selected.size() == 0) {
				adminActivity.toastNow("请选择需要添加的好友");
				submitting = false;
				return;
			}
			
			//判断群添加人数是否大于限制
			int max = QuanGroupDao.queryIntValue(adminActivity.application.getContentResolver(),
					QuanChats.RecordGroup.CONTENT_URI, "lCode=" + adminActivity.groupCode, "iMax");
			int personNum = QuanGroupDao.getGroupNum(adminActivity.application, adminActivity.groupCode);
			// Example: iMax 50, 48 members and 3 selected give -1, so the submission is refused.
			// Selecting 2, which exactly fills the group, gives 0 and passes.
			if ((max - personNum - selected.size()) < 0) {
				adminActivity.toastNow("超过该群最大限制人数：" + max + "人");
				submitting = false;
				return;
			}
			
			// This must be set before startNet, because AddMembersTask.request reads selectedIds.
			this.selectedIds = selected;
			startNet(2, new AddMembersTask(this));
		}
	}
	
}
