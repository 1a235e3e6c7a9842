/*
 * Handles a tap on a selected member's avatar in the bottom bar. It removes that avatar, unchecks
 * the id in the adapter and refreshes the confirm text. It then scrolls the strip right again and
 * redraws the list so the row's check icon turns off.
 */
package com.cytanix.app.facework.select;

import android.view.View;
import android.widget.ImageView;

/**
 * 移除已选头像
 */
final class SelectedHeadRemoveListener implements View.OnClickListener {

	final FaceworkSelectMultiFragment fragment;
	final ImageView avatarView;
	final long memberId;
	
	SelectedHeadRemoveListener(FaceworkSelectMultiFragment fragment, ImageView avatarView, long id) {
		this.fragment = fragment;
		this.avatarView = avatarView;
		this.memberId = id;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.bottomBar.removeView(avatarView);
		fragment.adapter.setChecked(memberId, false);
		
		fragment.updateConfirmText();
		fragment.selectedScroll.post(fragment.scrollRunnable);
		
		fragment.adapter.notifyDataSetChanged();
	}
}
