/*
 * Handles a tap on one selected-member icon. It removes that icon from the selected bar, unchecks
 * the member in the list, updates the submit text, and posts a scroll to the end of the bar. Each
 * instance is bound to one icon and one member id when it is created.
 */
package com.cytanix.app.yuqun.member;

import android.view.View;
import android.widget.ImageView;

final class SelectRemoveClickListener implements View.OnClickListener {

	final YuqunMemberBySelectFragment fragment;
	final long memberId;
	final ImageView icon;

	SelectRemoveClickListener(YuqunMemberBySelectFragment fragment, ImageView icon, long memberId) {
		this.fragment = fragment;
		this.icon = icon;
		this.memberId = memberId;
	}

	@Override
	public void onClick(View v) {
		fragment.selectedBar.removeView(icon);
		fragment.listAdapter.setChecked(memberId, false);
		fragment.updateSubmitText();
		// Posting the scroll lets it run after the bar has been laid out again without the removed
		// icon.
		fragment.scrollView.post(fragment.scrollToEnd);
	}

}
