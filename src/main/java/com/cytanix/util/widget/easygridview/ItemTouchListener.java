/*
 * Dims a chat cell's image while it is pressed and reports the tap to the adapter's listener when
 * the finger lifts.
 */
package com.cytanix.util.widget.easygridview;

import android.view.MotionEvent;
import android.view.View;

final class ItemTouchListener implements View.OnTouchListener {

	final int position;
	final ChatViewHolder holder;
	final ChatGridAdapter adapter;

	ItemTouchListener(ChatGridAdapter adapter, ChatViewHolder holder,
			int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Restoring brightness here also clears the -30 dimming that getView gives failed
			// items, until the next bind.
			ChatGridAdapter.setBrightness(holder.imageView, 0);
			adapter.listener.onImageClick(position);
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (adapter.hasBadge) {
				ChatGridAdapter.setBrightness(holder.imageView, -50);
			} else {
				ChatGridAdapter.setBrightness(holder.imageView, 0);
			}
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			ChatGridAdapter.setBrightness(holder.imageView, 0);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			ChatGridAdapter.setBrightness(holder.imageView, 0);
		}
		// Consuming every event keeps the rest of the gesture coming to this view, so UP is seen
		// after DOWN.
		return true;
	}
}
