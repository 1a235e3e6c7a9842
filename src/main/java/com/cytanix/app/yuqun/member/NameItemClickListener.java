/*
 * Handles taps on a name row's content view. A tap on a slid-open row only scrolls it back. A tap
 * on a closed row opens the member detail screen for the member id in the tag.
 */
package com.cytanix.app.yuqun.member;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.views.HorizontalSlideScrollView;

final class NameItemClickListener implements View.OnClickListener {

	final YuqunMemberByNameAdapter adapter;

	NameItemClickListener(YuqunMemberByNameAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		View parentView = (View) v.getParent().getParent();
		HorizontalSlideScrollView scroll = (HorizontalSlideScrollView) parentView;
		if (scroll.getScrollX() != 0) {
			scroll.smoothScrollTo(0, 0);
		} else {
			// Only a Long tag is used. The adapter sets member.memberId here on every bind, so a
			// recycled row always carries its current member's id.
			Object tag = v.getTag();
			if (tag != null && tag instanceof Long) {
				long memberId = (Long) tag;
				YuyouNavigator.startYuyouDetail(adapter.fragment.activity, memberId);
			}
		}
	}

}
