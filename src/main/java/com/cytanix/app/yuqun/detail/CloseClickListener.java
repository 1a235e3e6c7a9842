/*
 * Click handler that finishes the given YuqunMgrActivity on any click, closing that screen.
 */
package com.cytanix.app.yuqun.detail;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final YuqunMgrActivity activity;

    CloseClickListener(YuqunMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
