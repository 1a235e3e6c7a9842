/*
 * Image tap handler for favorites rows. It ignores rapid repeat taps, then opens the image viewer
 * for this entry with fixed extras.
 */
package com.cytanix.app.yuquan;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuquan.image.YuquanImageActivity;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.common.views.MyImageView;
import com.cytanix.util.struct.ledger2.MessageStruct;

final class FavoritesImageClickListener implements MyImageView.ICallBackClick {
	
	final FavoritesAdapter adapter;
	final int position;
	final long newMessageCode;
	
	FavoritesImageClickListener(FavoritesAdapter adapter, int position, long newMessageCode) {
		this.adapter = adapter;
		this.position = position;
		this.newMessageCode = newMessageCode;
	}
	
	@Override
	public void onLongClick(View v) {
	}
	
	@Override
	public void click(View v) {
		if (!YuquanHelper.isDoubleClick()) {
			Intent intent = new Intent();
			intent.setClass(adapter.context, YuquanImageActivity.class);
			intent.putExtra("from", 1);
			intent.putExtra("date", "");
			intent.putExtra("first", 0);
			intent.putExtra("comments", "");
			intent.putExtra("type", 0);
			// The item's message is fetched by position at tap time, and its type is set to 156
			// before it is attached; this changes the object held in the adapter's list.
			MessageStruct cycle = ((FavoritesItem) adapter.items.get(position)).listState;
			cycle.type = 156;
			intent.putExtra("field_cycle", cycle);
			// Single-element arrays give the viewer one message code with an empty description.
			long[] cycleCodes = { newMessageCode };
			String[] texts = { "" };
			intent.putExtra("msg_code", cycleCodes);
			intent.putExtra("des", texts);
			adapter.context.startActivity(intent);
		}
	}
}
