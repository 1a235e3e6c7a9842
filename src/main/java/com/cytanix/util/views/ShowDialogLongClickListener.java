/*
 * Long-click listener that shows a new, empty Dialog on the ExpandableTextView's context and
 * returns false, leaving the long press unconsumed.
 */
package com.cytanix.util.views;

import android.app.Dialog;
import android.view.View;

final class ShowDialogLongClickListener implements View.OnLongClickListener {
    final ExpandableTextView textView;

    ShowDialogLongClickListener(ExpandableTextView textView) {
        this.textView = textView;
    }

    @Override
    public final boolean onLongClick(View v) {
        Dialog dialog = new Dialog(textView.context);
        dialog.show();
        return false;
    }
}
