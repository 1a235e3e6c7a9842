/*
 * Sets up the GroupChatList base to read the messages of one group from the FacepoolChat provider
 * table, oldest first.
 */
package com.cytanix.app.facerich;

import android.content.Context;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.groupchat.GroupChatList;
import com.cytanix.util.provider.tables.FacepoolChatTable;

/**
 * 鱼塘群最终适配器
 */
public final class FacepoolChatAdapter extends GroupChatList {
    
    private final String tag = "FaceSaleAdapter";
    
    public FacepoolChatAdapter(Context context, ChatItemHost onFaceChatEventListener, ChatParams params) {
        super(context, onFaceChatEventListener, params);
    }
    
    @Override
    protected final void initColumns() {
        contentUri = FacepoolChatTable.FacepoolChat.CONTENT_URI;
        // Sorting on _id after date keeps messages with the same timestamp in insertion order.
        sortOrder = "date asc, _id asc";
        
        // Only rows whose _group equals the chat's group code are loaded.
        selection = "_group=" + chatParams.lGroup;
        
        columns = new String[] { "date", "isSend", "content", "type", "messageCode", "state", "reserve", "senderCode",
                        "_group", "reserve2", "duration", "longitude", "latitude", "size", "msgProgress", "description", "title", "_id", "isRaw", "session", "isAck" };
        
        // Aliases match columns by position, and only type is renamed, to content_type. Both
        // arrays must keep the same length and order.
        columnAliases = new String[] { "date", "isSend", "content", "content_type", "messageCode",
                        "state", "reserve", "senderCode", "_group", "reserve2", "duration", "longitude",
                        "latitude", "size", "msgProgress", "description", "title", "_id", "isRaw",
                        "session", "isAck" };
        
        // These indexes point into columns: 1 is isSend, 2 is content and 3 is type. Reordering
        // columns means updating them.
        contentColumnIndex = 2;
        typeColumnIndex = 3;
        isSendColumnIndex = 1;
        projection = columns;
        projectionAliases = columnAliases;
        idSelection = "_id=";
    }
    
    @Override
    protected final void onBindMessage(AbstractEasyMap mapPrivate) {
        
    }
}
