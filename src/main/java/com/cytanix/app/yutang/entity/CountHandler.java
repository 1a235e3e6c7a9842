/*
 * On any message, writes the adapter's unreadCount into the bottom text of the grid's third child
 * (index 2) and makes it visible. The message's contents are not read.
 */
package com.cytanix.app.yutang.entity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;

final class CountHandler extends Handler {

	final FaceNestAdapter adapter;
	
	CountHandler(FaceNestAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		TextView bottomText = (TextView) adapter.gridView.getChildAt(2).findViewById(R.id.tv_bottom);
		bottomText.setVisibility(View.VISIBLE);
		bottomText.setText("" + adapter.unreadCount);
	}
}
