/*
 * Runnable that flips a CollapsibleTextView between two states: from 2 it limits the content to 5
 * lines and shows expandText, and from 1 it lifts the line limit and shows collapseText. The
 * listener is told the state from before the flip, then state is updated and the toggling flag
 * cleared through setToggling.
 */
package com.cytanix.util.views;

import android.view.View;

final class ExpandToggleTask implements Runnable {
    final CollapsibleTextView textView;

    ExpandToggleTask(CollapsibleTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        if (textView.state == 2) {
            textView.contentView.setMaxLines(5);
            textView.toggleView.setVisibility(View.VISIBLE);
            textView.toggleView.setText(textView.expandText);
            if (textView.expandStateListener != null) {
                textView.expandStateListener.onExpandChanged(textView.expandFlag, textView.state);
            }
            textView.state = 1;
        } else if (textView.state == 1) {
            textView.contentView.setMaxLines(Integer.MAX_VALUE);
            textView.toggleView.setVisibility(View.VISIBLE);
            textView.toggleView.setText(textView.collapseText);
            if (textView.expandStateListener != null) {
                textView.expandStateListener.onExpandChanged(textView.expandFlag, textView.state);
            }
            textView.state = 2;
        }
        // Runs for every state, so values other than 1 and 2 leave the views untouched but still
        // clear the flag.
        CollapsibleTextView.setToggling(textView, false);
    }
}
