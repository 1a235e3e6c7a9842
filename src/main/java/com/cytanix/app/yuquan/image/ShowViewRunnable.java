/*
 * Runnable posted 100 ms after the button is checked; it makes the activity's chat type layout
 * visible.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    
    final CheckedChangeListener outer;
    
    ShowViewRunnable(CheckedChangeListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.chatTypeLayout.setVisibility(View.VISIBLE);
    }
}
