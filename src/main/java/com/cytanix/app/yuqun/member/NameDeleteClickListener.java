/*
 * Handles taps on a name row's back view. It scrolls the row's slide closed if it is open, then
 * asks the fragment to show its delete dialog for the member id held in the view's tag.
 */
package com.cytanix.app.yuqun.member;

import android.view.View;

import com.cytanix.common.views.HorizontalSlideScrollView;

final class NameDeleteClickListener implements View.OnClickListener {

	final YuqunMemberByNameAdapter adapter;

	NameDeleteClickListener(YuqunMemberByNameAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The cast requires the back view to sit two levels below the row's
		// HorizontalSlideScrollView, as built by YuqunMemberByNameAdapter.
		View parentView = (View) v.getParent().getParent();
		HorizontalSlideScrollView scroll = (HorizontalSlideScrollView)parentView;
		if(scroll.getScrollX()!=0){
			scroll.smoothScrollTo(0, 0);
		}
		
		Object tag = v.getTag();
		if (tag != null && tag instanceof Long) {
			long memberId = (Long) tag;
			adapter.fragment.showDeleteDialog(memberId);
		}
	}

}
