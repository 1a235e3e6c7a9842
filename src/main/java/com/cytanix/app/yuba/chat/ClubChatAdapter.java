/*
 * Group chat adapter for club chats. It appends one extra list item type, ChatMessageMenuItem, to
 * the types inherited from GroupChatAdapter, passing itself as the chat layout.
 */
package com.cytanix.app.yuba.chat;

import android.content.Context;

import com.cytanix.app.yuxin.GroupChatAdapter;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;

public final class ClubChatAdapter extends GroupChatAdapter {

    private final String tag = "FishClubChatAdapter";

    public ClubChatAdapter(Context context, ChatItemHost itemHost, ChatParams params) {
        super(context, itemHost, params);
    }

    @Override
    protected void addExtraItems() {
        listItems.add(new ChatMessageMenuItem(this, host));

    }

}
