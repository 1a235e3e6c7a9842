/*
 * Opens a conversation when a list row is tapped. The tag's row index picks a YuxinItemData, which
 * is copied into a ChatParams and marked as item-top. The adapter then fills the intent and
 * decides whether the chat activity starts.
 */
package com.cytanix.app.yuxin.adapter;

import android.content.Intent;
import android.view.View;

import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.YuxinItemData;
import com.cytanix.util.data.ChatItems;

final class ItemClickListener implements View.OnClickListener {

	final BeixinListAdapter adapter;
	
	ItemClickListener(BeixinListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// 如果在滑动才滚回来，否则点击才有效
		HorizontalSlideScrollView hssv = (HorizontalSlideScrollView) view.getParent().getParent();
		// The clicked view sits two levels inside the slide view. A nonzero scrollX means the row
		// is slid open, so the tap only slides it back and opens nothing.
		if (hssv.getScrollX() != 0) {
			hssv.smoothScrollTo(0,0);
		} else {
			Object obj = view.getTag();
			if (obj != null && obj instanceof Integer) {
				int index = ((Integer)obj).intValue();
				YuxinItemData data = adapter.dataList.get(index);
				long now = System.currentTimeMillis();
				long senderCode = data.lSenderCode;
				long owner = data.lOwnerCode;
				short session = data.sSession;
				String strTitle = data.strTitle;
				int tagBoss = data.tagBoss;
				long entityCode = data.entityCode;
				ChatParams params = new ChatParams();
				params.sSession = session;
				params.lSenderCode = senderCode;
				params.lGroup = data.lOwnerCode;
				params.strTile = strTitle;
				params.tagBoss = tagBoss;
				params.entityCode = entityCode;
				params.chatType = 0;
				// The title first comes from the item data, then is replaced by getChatTitle,
				// which receives the params with all other fields already set.
				params.strTile = BeixinListAdapter.getChatTitle(adapter, params);
				
				Intent intent = new Intent();
				intent.putExtra("ChatParams", params);
				
				ChatItems.setItemTop(adapter.application, data.strSessionCode, data.lMessageCode, data.lOwnerCode, data.sSession, true);
				
				// The item is marked top before this check, so it stays marked even when
				// setChatIntent returns false and no activity opens.
				if (adapter.setChatIntent(adapter.application, intent, params)) {
					adapter.activity.startActivity(intent);
				}
			}
		}
	}
	
}
