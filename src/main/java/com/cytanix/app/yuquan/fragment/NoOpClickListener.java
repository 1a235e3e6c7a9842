/*
 * Click listener whose onClick does nothing, so a view that uses it takes taps without any action.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    final YuquanAdapter fragment;

    NoOpClickListener(YuquanAdapter yuquanAdapter) {
        fragment = yuquanAdapter;
    }

    @Override
    public final void onClick(View view) {
        // do nothing
    }

}
