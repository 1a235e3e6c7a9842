/*
 * Row view cache tied to a FriendListAdapter2 instance, holding an icon plus title, subtitle and
 * value text views.
 */
package com.cytanix.app.yutang;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    
    final FriendListAdapter2 owner;
    
    ViewHolder(FriendListAdapter2 adapter) {
        this.owner = adapter;
    }

    ImageView icon;
    TextView titleView;
    TextView subtitleView;
    TextView valueView;
}
