/*
 * Runnable that hides successLayout only if it is still visible. The close listeners remove it
 * from the view's queue when the user closes early.
 */
package com.cytanix.app.yutang;

import android.view.View;

final class HideBannerTask implements Runnable {
    
    final YutangShopActivity activity;
    
    HideBannerTask(YutangShopActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (activity.successLayout.getVisibility() == View.VISIBLE)
            activity.successLayout.setVisibility(View.GONE);
    }
}
