/*
 * Friend picker for inviting a partner: it lists friends that pass a fixed filter, records the
 * code of the tapped friend, and drives a prompt dialog whose confirm listener leads on;
 * startInvite runs the network invite job.
 */
package com.cytanix.app.yuyou.select;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.select.SearchFriendFragment;

public final class InviteFriendFragment extends SearchFriendFragment {

	final YuzaiAddReceiverActivity activity;
	PromptDialog confirmDialog;
	long selectedCode;

	void startInvite() {
		// Runs the invite task as network job 2, with this fragment passed in.
		startNet(2, new InviteReceiverTask(this));
	}
	
	@Override
	protected String getKeyword() {
		StringBuffer buffer = new StringBuffer();
		// Keeps rows with a nonzero lCode, both flag columns at 0, and an lCode other than the
		// logged-in account, so the user is never offered to themselves.
		buffer.append("lCode!=0 and ").append("sTempFriend_1=0 and ").append("sFloat_1=0 and ").append("lCode!=").append(super.activity.application.getAccountCode());
		return buffer.toString();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored before the dialog step, so later steps see the friend that was tapped last.
		selectedCode = getItemIdAt(position);
		if (confirmDialog == null) {
			confirmDialog = new PromptDialog(super.activity, 1);
			confirmDialog.setScaledContentText("确定要邀请好友一起合养鱼崽吗？");
			confirmDialog.setConfirmListener(new DismissClickListener(this));
		} else if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	private InviteFriendFragment(YuzaiAddReceiverActivity activity) {
		super();
		this.activity = activity;
	}

	InviteFriendFragment(YuzaiAddReceiverActivity activity, byte b) {
		this(activity);
	}
}
