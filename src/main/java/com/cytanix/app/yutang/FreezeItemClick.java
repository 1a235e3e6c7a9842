/*
 * Toggles the selection of a tapped freeze list row. It keeps the bottom avatar strip, the
 * selected count and the confirm label "yutang_freeze(n)" in step with that selection.
 */
package com.cytanix.app.yutang;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.ItemInfo;

final class FreezeItemClick implements OnItemClickListener {
    final YutangFreezeActivity activity;

    FreezeItemClick(YutangFreezeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ItemInfo item = this.activity.receiverAdapter.getItemAt(position);
        // Only rows that are not frozen (enabled false) react; a null item or a frozen row is
        // ignored.
        if (item != null && !item.enabled) {
            this.activity.receiverAdapter.toggleChecked(position);
            // selected already holds the new state after toggleChecked, so true means the row was
            // just checked. The row's avatar is added and the count goes up, for example from
            // "(2)" to "(3)"; otherwise the avatar is removed and the count goes down.
            if (item.selected) {
                this.activity.addBottomAvatar(position);
                this.activity.selectedCount++;
                this.activity.confirmButton.setText(new StringBuilder(String.valueOf(this.activity.getResources().getString(R.string.yutang_freeze))).append("(").append(this.activity.selectedCount).append(")").toString());
                return;
            }
            this.activity.removeBottomAvatar(position);
            this.activity.selectedCount--;
            this.activity.confirmButton.setText(new StringBuilder(String.valueOf(this.activity.getResources().getString(R.string.yutang_freeze))).append("(").append(this.activity.selectedCount).append(")").toString());
        }
    }
}
