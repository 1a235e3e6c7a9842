/*
 * Click listener for a MultipleTextView. When an item listener is set, it reads the clicked view's
 * tag as an Integer position.
 */
package com.cytanix.util.views;

import android.view.View;

final class MultipleTextClickListener implements View.OnClickListener{
	final MultipleTextView owner;

	MultipleTextClickListener(MultipleTextView self) {
		owner = self;
	}

	@Override
	public void onClick(View v) {
		if (owner.itemListener != null) {
			MultipleTextListener listener = owner.itemListener;
			// The tag must hold an Integer, because a null tag fails when unboxed.
			int position = (Integer) v.getTag();
		}
	}
}
