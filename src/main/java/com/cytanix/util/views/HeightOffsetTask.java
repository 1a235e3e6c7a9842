/*
 * Runnable storing the ExpandableTextView's height minus its content view's height in
 * textHeightOffset.
 */
package com.cytanix.util.views;

final class HeightOffsetTask implements Runnable {
    final ExpandableTextView textView;

    HeightOffsetTask(ExpandableTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        textView.textHeightOffset = textView.getHeight() - textView.contentView.getHeight();
    }
}
