/*
 * Click handler for a row's state view. It remembers the member at the tagged position and opens
 * the grams dialog, whose FeedConfirmListener reads selectedMember.
 */
package com.cytanix.app.yuzai.group;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class MemberActionListener implements View.OnClickListener {
	
	final SelectMemberAdapter adapter;
	
	MemberItem selectedMember;
	PromptDialog inputDialog;
	
	MemberActionListener(SelectMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The tag is the position set in getView and indexes visibleMembers, so it follows the
		// current filter.
		int position = (Integer) v.getTag();
		this.selectedMember = adapter.visibleMembers.get(position);

		// Built once with numeric input, then reused for later clicks.
		if (inputDialog == null) {
			inputDialog = new PromptDialog(adapter.activity, 3);
			inputDialog.setTitleText("喂食鱼数");
			inputDialog.setInputHint("请输入要喂食的克数");
			inputDialog.setWarningText("(单位:g)");
			inputDialog.setNumericInput(100000000, true, "喂养的克数过大");
			inputDialog.setConfirmListener(new FeedConfirmListener(this));
		} else if (!inputDialog.isShowing()) {
			inputDialog.show();
		}
	}
}
