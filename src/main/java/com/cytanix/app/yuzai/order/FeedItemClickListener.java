/*
 * Opens a detail page when a feed row's head is tapped, reading the id that FeedAdapter stored as
 * the view's Long tag.
 */
package com.cytanix.app.yuzai.order;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.entity.BitFields;

final class FeedItemClickListener implements View.OnClickListener {

	final FeedAdapter adapter;

	FeedItemClickListener(FeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		// 检测cardcode
		if (tag != null && tag instanceof Long) {
			long cardCode = (Long) tag;
			// Only non-zero ids whose type bits are 0 navigate; type 11 ids and all others do
			// nothing.
			if (cardCode != 0 && BitFields.getBits58(cardCode) == 0) {
				YuyouNavigator.startYuyouDetail(adapter.fragment.activity, cardCode);
			}
		}
	}

}
