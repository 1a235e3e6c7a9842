/*
 * Lists groups that the current account created with bType 33 and lEntityCode "0", and lets the
 * user bind one. Picking a group stores its code and shows a confirm dialog. Confirming calls
 * requestBind, whose callback reads groupCode and the host.
 */
package com.cytanix.app.yuzai.group;

import com.cytanix.app.yuqun.list.YushengBaseFragment;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;

public final class BindSchoolFragment extends YushengBaseFragment {
	
	final YuzaiStudentBineActivity host;
	
	long groupCode; // code of the group picked in the list
	
	PromptDialog confirmDialog;
	
	BindSchoolFragment(YuzaiStudentBineActivity host) {
		this.host = host;
	}
	
	@Override
	protected final String buildGroupQuery() {
		StringBuffer sb = new StringBuffer();
		// The token clause comes first, and each extra condition is joined with and.
		sb.append(StringHelper.buildTokenQuery())
		.append(" and ").append("bType").append("=").append(33)
		.append(" and ").append("lEntityCode").append("=").append("0")
		.append(" and ").append("lCreateCode").append("=").append(activity.application.getAccountCode());
		
		return sb.toString();
	}

	@Override
	protected final void openGroupChat(long groupCode) {
		// Stored before the dialog opens, because BindResultCallback reads it later.
		this.groupCode = groupCode;
		
		// The dialog is built once and reused; later picks reshow it only when it is hidden.
		if (confirmDialog == null) {
			confirmDialog = new PromptDialog(activity, 1);
			confirmDialog.setScaledContentText("确定要绑定该学崽群吗？");
			confirmDialog.setConfirmListener(new BindConfirmListener(this));
		} else if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	void requestBind() {
		startNet(1, new BindResultCallback(this));
	}
}
