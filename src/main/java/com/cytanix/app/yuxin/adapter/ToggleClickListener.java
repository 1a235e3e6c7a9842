/*
 * Pin toggle for YuxinListAdapter rows using YuxinListHelper. The item's current top state, looked
 * up by session and owner, decides whether both top flags are set to false or to true.
 */
package com.cytanix.app.yuxin.adapter;

import android.view.View;

import com.cytanix.util.chat.params.YuxinItemData;
import com.cytanix.util.data.YuxinListHelper;

final class ToggleClickListener implements View.OnClickListener {

	final YuxinListAdapter adapter;
	
	ToggleClickListener(YuxinListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		if (obj != null && obj instanceof Integer) {
			int position = ((Integer) obj).intValue();
			// Tags at or past dataList.size() are ignored rather than throwing.
			if (position < adapter.dataList.size()) {
				YuxinItemData data = adapter.dataList.get(position);

				// The top-display flag and the item's top mark are written together on both
				// branches, so they stay in step after every click.
				if (YuxinListHelper.isTopDisplayed(adapter.app, data.sSession, data.lOwnerCode)) {
					YuxinListHelper.setTopDisplay(adapter.app, data.lSenderCode, data.sSession,
							data.lOwnerCode, false);
					YuxinListHelper.setYuxinTop(adapter.app, data.strSessionCode, data.lMessageCode,
							data.lOwnerCode, data.sSession, false);
				} else {
					YuxinListHelper.setTopDisplay(adapter.app, data.lSenderCode, data.sSession,
							data.lOwnerCode, true);
					YuxinListHelper.setYuxinTop(adapter.app, data.strSessionCode, data.lMessageCode,
							data.lOwnerCode, data.sSession, true);
				}
			}
		}
	}
	
}
