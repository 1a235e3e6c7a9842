/*
 * Click handler that deletes one conversation, using the row position held in the view tag. It
 * removes that session's rows from the provider and then drops the entry from both adapter lists.
 */
package com.cytanix.app.yuxin.adapter;

import android.view.View;

import com.cytanix.util.provider.tables.Chat.BeixinItem;

final class DeleteClickListener implements View.OnClickListener {

	final BeixinListAdapter adapter;
	
	DeleteClickListener(BeixinListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		
		// Views without an Integer tag are ignored, so the row index must be stored as an Integer
		// when the row is bound.
		if (obj != null && obj instanceof Integer) {
			int position = ((Integer) obj).intValue();
			
			String strSessionCode = adapter.dataList.get(position).strSessionCode;
			adapter.application.getContentResolver().delete(BeixinItem.CONTENT_URI,
					"strSessionCode like ?", new String[] { String.valueOf(strSessionCode) });
			adapter.dataList.remove(position);
			adapter.dataListCopy.remove(position);
			adapter.notifyDataSetChanged();
		}

	}
	
}
