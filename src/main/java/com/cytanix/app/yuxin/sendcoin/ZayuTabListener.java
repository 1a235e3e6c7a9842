/*
 * Tab click that shows the MixFishFaceView panel and divider 5 and hides the two level panels and
 * the other dividers; it needs the views that initViews builds.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.view.View;

final class ZayuTabListener implements View.OnClickListener {
    final SongyuDialog dialog;

    ZayuTabListener(SongyuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.tabBar1.getView().setVisibility(View.GONE);
        dialog.tabBar2.getView().setVisibility(View.GONE);
        dialog.tabBar3.getView().setVisibility(View.VISIBLE);
        dialog.div1Layout.setVisibility(View.GONE);
        dialog.div3Layout.setVisibility(View.GONE);
        dialog.div5Layout.setVisibility(View.VISIBLE);
    }
}
