/*
 * Click handler for the revealed delete area of a time-sorted member row: it slides the row shut
 * and asks the fragment to confirm deleting that member. The clicked view must sit two levels
 * below the row's slide scroll view.
 */
package com.cytanix.app.yuqun.member;

import android.view.View;

import com.cytanix.common.views.HorizontalSlideScrollView;

final class TimeItemBackClickListener implements View.OnClickListener {

	final YuqunMemberTimeAdapter owner;
	
	TimeItemBackClickListener(YuqunMemberTimeAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// listitem  menbertime menberadapter 横向 slide
		HorizontalSlideScrollView parent = (HorizontalSlideScrollView) view.getParent().getParent();
		// 关闭当前item
		if (parent.getScrollX() != 0) {
			parent.smoothScrollTo(0, 0);
		}

		Object object = view.getTag();
		// The tag is the member code stored by the adapter when binding; a missing or non-Long tag
		// is ignored.
		if (object != null && object instanceof Long) {
			long code = (Long) object;
			owner.fragment.showDeleteDialog(code);
		}
	}
}
