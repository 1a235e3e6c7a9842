/*
 * Handles a click on an avatar in the bottom strip. It removes that avatar view, unchecks the list
 * row whose id (its count) equals position, and counts the selection down, so the confirm label
 * goes from "(3)" to "(2)".
 */
package com.cytanix.app.yutang;

import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.app.R;

final class UnfreezeClick implements OnClickListener {
    final YutangFreezeActivity activity;
    final int position;

    UnfreezeClick(YutangFreezeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onClick(View v) {
        this.activity.bottomBar.removeView(v);
        this.activity.receiverAdapter.uncheckById(this.position);
        YutangFreezeActivity activity = this.activity;
        activity.selectedCount--;
        this.activity.confirmButton.setText(new StringBuilder(String.valueOf(this.activity.getResources().getString(R.string.yutang_freeze))).append("(").append(this.activity.selectedCount).append(")").toString());
    }
}
