/*
 * Runnable that CheckedChangeListener posts after an uncheck; it toggles the soft keyboard for
 * that listener's activity.
 */
package com.cytanix.app.yuquan.image;

import com.cytanix.app.yuquan.helper.YuquanHelper;

final class HelperRunnable implements Runnable {
    
    final CheckedChangeListener outer;
    
    HelperRunnable(CheckedChangeListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        YuquanHelper.toggleKeyboard(outer.activity);
    }
}
