/*
 * Receives a loaded name for one freeze list row. It stores the name as the text of the item at
 * the given position in items, where filter searches it. It also shows the name in the row's view
 * with expression spans at the adapter's name size.
 */
package com.cytanix.app.yutang;

import android.widget.TextView;

import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringCallback;

final class FreezeNameCallback implements StringCallback {
    final FreezeListAdapter adapter;
    final int position;
    final TextView nameView;

    FreezeNameCallback(FreezeListAdapter adapter, int position, TextView nameView) {
        this.adapter = adapter;
        this.position = position;
        this.nameView = nameView;
    }

    @Override
    public void onTextLoaded(int index, String text) {
        this.adapter.items.get(this.position).text = text;
        Object obj = this.nameView.getTag();
        // The view is written only while it carries the Long tag that getView sets.
        if (obj != null && (obj instanceof Long)) {
            ExpressionSpanHelper.setExpressionText(this.nameView, text, 0.6f, this.adapter.nameSize, true);
        }
    }
}
