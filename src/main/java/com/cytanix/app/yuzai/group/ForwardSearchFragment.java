/*
 * Search fragment that lists groups as forward targets. A row click records the group's id and
 * brings up a confirm dialog. Confirming goes through ForwardConfirmListener and startForward to a
 * ForwardRequestCallback, which reads selectedId and the host activity's index and info.
 */
package com.cytanix.app.yuzai.group;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.SearchRoomFragment;

public final class ForwardSearchFragment extends SearchRoomFragment {

	long selectedId;
	
	PromptDialog confirmDialog;
	
	final YuzaiStudentReTransmitActivity retransmitActivity;

	/**
	 * Public no-argument constructor, which the fragment framework requires; it sets no host
	 * activity.
	 */
	public ForwardSearchFragment() {
		this.retransmitActivity = null;
	}

	private ForwardSearchFragment(YuzaiStudentReTransmitActivity retransmitActivity) {
		this.retransmitActivity = retransmitActivity;
	}

	ForwardSearchFragment(YuzaiStudentReTransmitActivity retransmitActivity, byte unused) {
		this(retransmitActivity);
	}

	// Gives listeners in this package access to the inherited protected startNet
	static void startForward(ForwardSearchFragment fragment) {
		fragment.startNet(1, new ForwardRequestCallback(fragment));
	}
	
	@Override
	protected final String getKeyword() {
		return StringHelper.buildTypeQuery();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The id is saved before the dialog appears, so the confirm handler forwards to the row
		// that was clicked.
		this.selectedId = this.adapter.getItemId(position);
		// The dialog is built once and then reused; when it exists but is hidden, it is shown
		// again.
		if (this.confirmDialog == null) {
			this.confirmDialog = new PromptDialog(this.activity, 1);
			this.confirmDialog.setScaledContentText("确定要转发遛崽消息至该群吗？");
			this.confirmDialog.setConfirmListener(new ForwardConfirmListener(this));
		} else if (!this.confirmDialog.isShowing()){
			this.confirmDialog.show();
		}
	}
	
}
