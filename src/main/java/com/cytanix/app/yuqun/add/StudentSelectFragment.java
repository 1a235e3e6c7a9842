/*
 * Lets the user pick one friend and, after a confirm dialog, give that friend the role held in
 * YuqunAddStudentActivity.roleIndex. getKeyword leaves out the friends listed in the activity's
 * static selectedInfo. onItemClick stores friendCode, StudentConfirmListener closes the dialog,
 * and startSetRole runs SetRoleTask.
 */
package com.cytanix.app.yuqun.add;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.SearchFriendFragment;

public final class StudentSelectFragment extends SearchFriendFragment {
	
	private final YuqunAddStudentActivity studentActivity;

	StudentSelectFragment(YuqunAddStudentActivity activity) {
		super();
		this.studentActivity = activity;
	}

	/** 提交设置角色请求 */
	void startSetRole() {
		startNet(2, new SetRoleTask(this));
	}

	@Override
	protected final String getKeyword() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(StringHelper.buildActionQuery(activity.application.getUserCode()));
		// Each entry adds " and lCode!=<code>", so friends already listed drop out of the results.
		for (int i = 0; i < YuqunAddStudentActivity.selectedInfo.size(); i++) {
			buffer.append(" and lCode").append("!=")
					.append(YuqunAddStudentActivity.selectedInfo.get(i));
		}
		return buffer.toString();
	}
	
	PromptDialog confirmDialog;
	long friendCode;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		friendCode = getItemIdAt(position);
		if (confirmDialog == null) {
			confirmDialog = new PromptDialog(activity, 1);
			// roleIndex 2 asks to add the friend as a student, 3 as a teacher, and any other value
			// leaves the text empty. The text is set only when the dialog is first built, so a
			// later change to roleIndex does not change it.
			if (YuqunAddStudentActivity.roleIndex == 2) {
				confirmDialog.setScaledContentText("确定添加该好友为学生吗？");
			} else if (YuqunAddStudentActivity.roleIndex == 3) {
				confirmDialog.setScaledContentText("确定添加该好友为老师吗？");
			} else {
				confirmDialog.setScaledContentText("");
			}
			confirmDialog.setConfirmListener(new StudentConfirmListener(this));
		} else if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}
	
}
