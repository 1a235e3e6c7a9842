/*
 * Holds the row views that GroupListAdapter.getView looks up once per inflated row and keeps in
 * the row's tag.
 */
package com.cytanix.app.fishmap.dialog;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder2 {

    final GroupListAdapter adapter;

    ViewHolder2(GroupListAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView avatarView;
    TextView nameView, countView;

}
