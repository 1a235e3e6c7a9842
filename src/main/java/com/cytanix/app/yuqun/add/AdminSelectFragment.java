/*
 * Lists the group's members who are not the current user and whose bRole is 0, and, after a
 * confirm dialog, asks the server to make the tapped member an administrator. onItemClick records
 * memberCode, AdminConfirmListener checks it, and SetAdminTask sends it together with
 * mgrActivity's group code.
 */
package com.cytanix.app.yuqun.add;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.yuyou.data.SearchMemberFragment;
import com.cytanix.util.widget.utils.PromptDialog;

/**选择群员设置为管理员*/
public final class AdminSelectFragment extends SearchMemberFragment {
	
	YuqunAddMgrActivity mgrActivity;
	
	public AdminSelectFragment() {
	}
	
	AdminSelectFragment(YuqunAddMgrActivity activity) {
		this.mgrActivity = activity;
	}

	/**
	 * The no-argument constructor leaves mgrActivity null, so it is taken from the attaching
	 * activity. That activity must be a YuqunAddMgrActivity or the cast throws.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mgrActivity = (YuqunAddMgrActivity) activity;
	}

	/** 提交设置管理员请求 */
	void startSetAdmin() {
		startNet(1, new SetAdminTask(this));
	}
	
	@Override
	protected final long getRoomCode() {
		return mgrActivity.groupCode;
	}

	@Override
	protected final String getSearchKey() {
		StringBuffer buffer = new StringBuffer();
		// Example for group 7 and user 9: "lRoomCode=7 and lMemberCode!=0 and lMemberCode!=9 and
		// bRole=0".
		buffer.append("lRoomCode=").append(mgrActivity.groupCode)
				.append(" and lMemberCode").append("!=0 and ")
				.append("lMemberCode!=").append(activity.application.getUserCode())
                .append(" and bRole").append("=0");
		
		return buffer.toString();
	}

	PromptDialog confirmDialog;
	long memberCode;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This is overwritten on every tap, so the confirm acts on the row tapped last.
		memberCode = adapter.getItemId(position);
		if (confirmDialog == null) {
			confirmDialog = new PromptDialog(activity, 1);
			confirmDialog.setScaledContentText("确定将该成员设置为群管理员吗？");
			confirmDialog.setConfirmListener(new AdminConfirmListener(this));
		} else if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

}
