/*
 * Click listener that closes YutangFreezeActivity by calling finish, whatever view was clicked.
 */
package com.cytanix.app.yutang;

import android.view.View;
import android.view.View.OnClickListener;

final class CloseClick implements OnClickListener {
    final YutangFreezeActivity activity;

    CloseClick(YutangFreezeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
