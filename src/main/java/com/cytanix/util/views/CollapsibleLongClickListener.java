/*
 * Long-click listener for a CollapsibleTextView that returns its longClickHandler's result, or
 * false (press not consumed) when no handler is set.
 */
package com.cytanix.util.views;

import android.view.View;

final class CollapsibleLongClickListener implements View.OnLongClickListener {
    final CollapsibleTextView textView;

    CollapsibleLongClickListener(CollapsibleTextView textView) {
        this.textView = textView;
    }

	@Override
	public final boolean onLongClick(View v) {
		return textView.longClickHandler != null ? textView.longClickHandler.handleLongClick() : false;
	}
}
