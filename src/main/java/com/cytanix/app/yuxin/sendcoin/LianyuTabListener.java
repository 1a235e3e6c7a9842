/*
 * Tab click that shows the first fish panel and divider 1 and hides the other two of each; it
 * relies on initViews having built all three panels and dividers.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.view.View;

final class LianyuTabListener implements View.OnClickListener {
    final SongyuDialog dialog;

    LianyuTabListener(SongyuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.tabBar1.getView().setVisibility(View.VISIBLE);
        dialog.tabBar2.getView().setVisibility(View.GONE);
        dialog.tabBar3.getView().setVisibility(View.GONE);
        dialog.div1Layout.setVisibility(View.VISIBLE);
        dialog.div3Layout.setVisibility(View.GONE);
        dialog.div5Layout.setVisibility(View.GONE);
    }
}
