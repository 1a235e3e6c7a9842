/*
 * Checks the grams typed into the feed dialog and, when valid, asks the activity to feed the
 * selected member.
 */
package com.cytanix.app.yuzai.group;

import android.view.View;

final class FeedConfirmListener implements View.OnClickListener {

	final MemberActionListener owner;
	
	FeedConfirmListener(MemberActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {

		String inputText = owner.inputDialog.getInputText();
		int length = inputText.length();
		// Empty input keeps the dialog open; any other input closes it before the remaining
		// checks.
		if (length == 0) {
			owner.adapter.activity.toast("请输入喂养的克数");
			return;
		} else {
			owner.inputDialog.dismiss();
		}
		// More than nine characters is rejected before parsing, so a value such as 9999999999
		// never reaches parseInt.
		if (length > 9) {
			owner.adapter.activity.toast("喂养的克数过大");
			return;
		}

		int feedNum = Integer.parseInt(inputText);
		if (feedNum == 0) {
			owner.adapter.activity.toast("喂养克数需要大于0");
			return;
		}

		owner.adapter.activity.requestFeed(owner.selectedMember.memberCode, owner.selectedMember.groupCode, feedNum);
	}
}
