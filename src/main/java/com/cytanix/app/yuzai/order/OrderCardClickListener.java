/*
 * Opens a detail page when a tapped view in a FeedRecordAdapter row has a Long id as its tag,
 * using the adapter's fragment activity.
 */
package com.cytanix.app.yuzai.order;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.entity.BitFields;

final class OrderCardClickListener implements View.OnClickListener {
	
	final FeedRecordAdapter adapter;

	OrderCardClickListener(FeedRecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		//检测cardcode
		if (tag != null && tag instanceof Long) {
			long cardCode = (Long) tag;
			// Zero ids and ids with non-zero type bits are ignored.
			if (cardCode != 0 && BitFields.getBits58(cardCode) == 0) {
				YuyouNavigator.startYuyouDetail(adapter.fragment.activity, cardCode);
			}
		}
	}

}
