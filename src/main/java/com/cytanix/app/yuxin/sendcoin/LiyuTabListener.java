/*
 * Tab click that shows the second fish panel and divider 3 and hides the others; like the other
 * tab listeners it needs the views that initViews creates.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.view.View;

final class LiyuTabListener implements View.OnClickListener {
    final SongyuDialog dialog;

    LiyuTabListener(SongyuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.tabBar1.getView().setVisibility(View.GONE);
        dialog.tabBar2.getView().setVisibility(View.VISIBLE);
        dialog.tabBar3.getView().setVisibility(View.GONE);
        dialog.div1Layout.setVisibility(View.GONE);
        dialog.div3Layout.setVisibility(View.VISIBLE);
        dialog.div5Layout.setVisibility(View.GONE);
    }
}
