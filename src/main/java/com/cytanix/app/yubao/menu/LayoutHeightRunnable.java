/*
 * Stores in pendingState the root layout's height minus the title bar height; MenuClickListener
 * uses that value as the popup menu's height.
 */
package com.cytanix.app.yubao.menu;

import com.cytanix.app.R;

/** 布局高度任务 */
final class LayoutHeightRunnable implements Runnable {

    final YubaoInfoActivity activity;

    LayoutHeightRunnable(YubaoInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pendingState = activity.rootLayout.getHeight() - activity.getResources().getDimensionPixelSize(R.dimen.chat_llyt_title_height);
    }
    
}
