package com.cytanix.app.yuyou;

import android.view.View;

/**
 * Click handler that only shows a fixed toast and changes no state.
 */
final class PasteToastClickListener implements View.OnClickListener {

    final YuzhangPasteActivity activity;

    PasteToastClickListener(YuzhangPasteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toast("亲，别太贪心，留点机会给人家呦");
    }

}
