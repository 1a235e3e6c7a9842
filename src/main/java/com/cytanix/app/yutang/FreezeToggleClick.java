/*
 * Toggles select-all in the freeze list, then rebuilds the bottom avatar strip and the confirm
 * button count to match. The adapter's selectAll runs first, so the loop below sees the new check
 * states. The strip is emptied down to its placeholder image before avatars are added back, and a
 * scroll to the strip's end is posted last.
 */
package com.cytanix.app.yutang;

import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.app.R;

final class FreezeToggleClick implements OnClickListener {
    final YutangFreezeActivity activity;

    FreezeToggleClick(YutangFreezeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.receiverAdapter.selectAll(!this.activity.receiverAdapter.isSelectAll());
        this.activity.bottomBar.removeAllViews();
        this.activity.bottomBar.addView(this.activity.bottomEmptyImage);
        // Deselecting all leaves only the placeholder and resets the label to "(0)".
        if (!this.activity.receiverAdapter.isSelectAll()) {
            this.activity.selectedCount = 0;
            this.activity.confirmButton.setText(new StringBuilder(String.valueOf(this.activity.getResources().getString(R.string.yutang_freeze))).append("(").append(this.activity.selectedCount).append(")").toString());
            return;
        }
        // Counting restarts at 0 and walks the leading non-frozen rows, the same rows that
        // selectAll just changed. For example, 3 open rows followed by 1 frozen row give three
        // avatars and "(3)".
        this.activity.selectedCount = 0;
        int count = 0;
        while (count < this.activity.receiverAdapter.getCount() && !this.activity.receiverAdapter.getItemAt(count).enabled) {
            if (this.activity.receiverAdapter.getItemAt(count).selected) {
                this.activity.addBottomAvatar(count);
                this.activity.selectedCount++;
                this.activity.confirmButton.setText(new StringBuilder(String.valueOf(this.activity.getResources().getString(R.string.yutang_freeze))).append("(").append(this.activity.selectedCount).append(")").toString());
            } else {
                this.activity.removeBottomAvatar(count);
                this.activity.selectedCount--;
                this.activity.confirmButton.setText(new StringBuilder(String.valueOf(this.activity.getResources().getString(R.string.yutang_freeze))).append("(").append(this.activity.selectedCount).append(")").toString());
            }
            count++;
        }
        // Posted last, after all avatars are added, so the scroll reaches the end of the rebuilt
        // strip.
        this.activity.handler.post(new ScrollToEndRunnable(this));
    }
}
