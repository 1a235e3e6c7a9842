/*
 * Row view holder for GroupMsgAdapter that caches the name, content, time, icon and badge views of
 * one group chat row.
 */
package com.cytanix.app.yuba.chat;

import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.views.BadgeView;

final class GroupChatViewHolder {
    TextView nameView;
    TextView contentView;
    TextView timeView;
    ImageView icon;
    public BadgeView badge;
    final GroupMsgAdapter owner;
    GroupChatViewHolder(GroupMsgAdapter provider) {
        owner = provider;
    }
}
