/*
 * Click handler for the main body of a time-sorted member row. Tapping an open row only slides it
 * closed, and tapping a closed row opens that member's detail screen. The clicked view must sit
 * two levels below the row's slide scroll view.
 */
package com.cytanix.app.yuqun.member;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.views.HorizontalSlideScrollView;

final class TimeItemContentClickListener implements View.OnClickListener {

	final YuqunMemberTimeAdapter owner;
	
	TimeItemContentClickListener(YuqunMemberTimeAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// listitem  menbertime menberadapter 横向 slide
		HorizontalSlideScrollView parent = (HorizontalSlideScrollView) view.getParent().getParent();
		// 如果 是打开状态，先关闭，再进入
		if (parent.getScrollX() != 0) {
			parent.smoothScrollTo(0, 0);
		} else {
			// The tag is the member code stored by the adapter; a missing or non-Long tag does
			// nothing.
			Object object = view.getTag();
			if (object != null && object instanceof Long) {
				long code = (Long) object;
				YuyouNavigator.startYuyouDetail(owner.fragment.activity, code);
			}
		}
	}
	
}
