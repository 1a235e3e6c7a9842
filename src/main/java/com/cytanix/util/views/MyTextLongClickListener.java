/*
 * Long-click listener for a MyTextView. It defers to the view's LongClickCallback unless the
 * clickHandled flag is set or no callback exists.
 */
package com.cytanix.util.views;

import android.view.View;

final class MyTextLongClickListener implements View.OnLongClickListener {
	final MyTextView owner;

	MyTextLongClickListener(MyTextView self) {
		owner = self;
	}

	@Override
	public boolean onLongClick(View v) {
		if (!owner.clickHandled && owner.textListener != null) {
			LongClickCallback callback = owner.textListener;
			return callback.shouldHandleLongClick();
		}
		// This line is reached only when the callback was skipped, so the flag is cleared on this
		// path alone and the press is not consumed.
		owner.clickHandled = false;
		return false;
	}
}
