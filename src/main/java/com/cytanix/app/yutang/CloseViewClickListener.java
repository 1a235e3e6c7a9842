/*
 * Another close handler: it hides successLayout right away and removes the pending hideTask from
 * the view's queue, so the delayed hide never runs.
 */
package com.cytanix.app.yutang;

import android.view.View;

final class CloseViewClickListener implements View.OnClickListener {

    final YutangShopActivity activity;

    CloseViewClickListener(YutangShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.successLayout.setVisibility(View.GONE);
        activity.successLayout.removeCallbacks(activity.hideTask);
    }

}
