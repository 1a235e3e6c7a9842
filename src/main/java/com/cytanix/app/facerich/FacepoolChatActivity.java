/*
 * Chat screen for one group, built by filling in the hooks of SpGroupsActivtiy. Messages are
 * stored and looked up through FaceSaleHelper2 as FacepoolChatMessage records, and ChatNetOperator
 * sends them. FacepoolChatAdapter draws the list, and opening the receiver selection goes to
 * FacepoolChatDetailActivity for the current group.
 */
package com.cytanix.app.facerich;

import android.content.Context;
import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.facework.SpGroupsActivtiy;
import com.cytanix.app.yuxin.chattype.GroupChatTypeView;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FacepoolChatMessage;
import com.cytanix.util.data.FaceSaleHelper2;

/**
 * 鱼塘聊天界面
 */
public class FacepoolChatActivity extends SpGroupsActivtiy {
    
    @Override
    protected final int insertMessage(ChatMessage chatMessage) {
        return FaceSaleHelper2.insertChatMsg(this, new FacepoolChatMessage(chatMessage));
    }
    
    @Override
    protected final void initMessageSender() {
        messageSender = new ChatNetOperator((CytanixApplication) application, this, 0, 20);
    }
    
    @Override
    protected final void openReceiverSelection(long selectionType) {
        Intent intent = new Intent();
        intent.putExtra("groupCode", chatParams.lGroup);
        intent.putExtra("isMessage", true);
        intent.setClass(this, FacepoolChatDetailActivity.class);
        // The detail screen's result comes back under request code 500.
        startActivityForResult(intent, 500);
    }
    
    @Override
    protected final void initAdapter(Context context) {
        chatAdapter = new FacepoolChatAdapter(context, this, chatParams);
    }
    
    @Override
    protected final ChatMessage findMessage(long id) {
        return FaceSaleHelper2.queryChatMsg(this, id);
    }
    
    @Override
    protected final void onPostInit() {
        // The base class's chat type view is taken out before the replacement is added, so the
        // bottom panel never holds both. The new GroupChatTypeView takes the face panel height as
        // its size.
        bottomPanelLayout.removeView(chatTypeView.getView());
        chatTypeView = new GroupChatTypeView(getApplicationContext(), chatCallback, faceViewParams.height);
        bottomPanelLayout.addView(chatTypeView.getView());
    }
    
}
