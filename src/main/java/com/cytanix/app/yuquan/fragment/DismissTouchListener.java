/*
 * Dismisses the owner's popup when the view gets a move or cancel event, and clears the field so
 * it is dismissed only once. Those events are consumed; all others pass through.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.MotionEvent;
import android.view.View;

final class DismissTouchListener implements View.OnTouchListener {
	final YuquanCommonAdapter owner;
	DismissTouchListener(YuquanCommonAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (owner.popupWindow != null) {
				owner.popupWindow.dismiss();
				owner.popupWindow = null;
			}
			return true;
		}
		return false;
	}
}
