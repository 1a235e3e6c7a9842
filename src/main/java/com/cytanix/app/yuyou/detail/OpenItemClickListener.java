/*
 * Handles clicks on a category row's front view. Tapping a row that is slid open only scrolls it
 * closed. Tapping a closed row opens the friend detail screen for the item at the tagged position,
 * and nothing happens if the tag is missing.
 */
package com.cytanix.app.yuyou.detail;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.yuyou.select.FriendItem;

final class OpenItemClickListener implements View.OnClickListener {

	final CategoryAdapter adapter;

	OpenItemClickListener(CategoryAdapter selectHelper) {
		this.adapter = selectHelper;
	}

	@Override
	public final void onClick(View v) {
		HorizontalSlideScrollView parent = (HorizontalSlideScrollView) v.getParent().getParent();
		if (parent.getScrollX() != 0) {
			parent.smoothScrollTo(0, 0);
		} else {
			Integer positionInteger = (Integer) v.getTag();
			if (positionInteger != null) {
				int position = positionInteger.intValue();
				FriendItem item = adapter.items.get(position);
				YuyouNavigator.startYuyouDetail(adapter.activity, item.productCode);
			}
		}
	}

}
