/*
 * Holds the views of one friend list row; letter is set only for rows that show the letter bar.
 */
package com.cytanix.app.yutang;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendItemHolder {
    ImageView avatar;
    TextView name;
    TextView letter;
    TextView show;
    final FriendListAdapter adapter;

    FriendItemHolder(FriendListAdapter adapter) {
        this.adapter = adapter;
    }
}
