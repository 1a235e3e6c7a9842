/*
 * Handles clicks on a category row's back view: it slides the row closed, then starts a member
 * task for the friend at the clicked position.
 */
package com.cytanix.app.yuyou.detail;

import android.view.View;

import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.yuyou.select.FriendItem;

final class FrontClickListener implements View.OnClickListener {

	final CategoryAdapter adapter;

	FrontClickListener(CategoryAdapter selectHelper) {
		this.adapter = selectHelper;
	}

	@Override
	public final void onClick(View v) {
		// The clicked view's grandparent must be the row's HorizontalSlideScrollView, or this cast
		// fails.
		HorizontalSlideScrollView parent = (HorizontalSlideScrollView) v.getParent().getParent();
		if (parent.getScrollX() != 0) {
			parent.smoothScrollTo(0, 0);
		}

		Integer positionInteger = (Integer) v.getTag();
		if (positionInteger == null) {
			return;
		}
		int position = positionInteger.intValue();
		FriendItem item = adapter.items.get(position);
		adapter.activity.startMemberTask(item.productCode);
	}

}
