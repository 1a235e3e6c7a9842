/*
 * Confirm handler of the recover shell dialog. It loads the shell record keyed by the boat's
 * session id, stores it through ChatItems and ChatMessageDao, updates the message list, then opens
 * BeixinChatActivity for the boat's balance code and session id. The storage steps sit in a try
 * block with an empty catch, so any exception there skips the remaining writes while the chat
 * screen is still launched.
 */
package com.cytanix.app.yutang.helper;

import android.content.Intent;
import android.os.Bundle;

import com.cytanix.app.yuxin.BeixinChatActivity;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatItems;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.game.FlagsRecord;
import com.cytanix.util.utils.DateUtils;

final class RecoverBeixinChatAction implements ConfirmListener2 {
    
    final BoatRecoverConfirm owner;

    RecoverBeixinChatAction(BoatRecoverConfirm owner) {
        this.owner = owner;
    }
    
    @Override
    public void onConfirm() {
        try {
            long shellCode = 0;
            String currTime = DateUtils.getCurrentTime();
            FlagsRecord bar = new FlagsRecord();
            ChatMessage chatMessage = new ChatMessage();
            YuxinMessage yuxinMessage = new YuxinMessage();
            // The session id serves as the lookup code for the shell and as the entity and message
            // code of both stored records.
            shellCode = owner.boat.sessionId;

            yuxinMessage.entityCode = shellCode;
            
            //从贝壳当中获取内容的最终显示效果
            bar.code = shellCode;
            // Only code is set on bar beforehand; the owner, title, type, content and duration
            // used below are whatever it holds after this call.
            FishDataAccess.loadShell(owner.activity.application, bar);
            
            // tagBoss is 1 only if the shell's owner is the application's account code, and 0
            // otherwise.
            if (bar.ownerCode == owner.activity.application.getAccountCode()) {
                yuxinMessage.tagBoss = 1;
            } else {
                yuxinMessage.tagBoss = 0;
            }
            
            yuxinMessage.strTitle = bar.title;
            yuxinMessage.iWaitRead = 0;
            yuxinMessage.isSendState = 0;
            // The boat's balance is used as the sender code here, in the chat message and in the
            // chat parameters.
            yuxinMessage.lSenderCode = owner.boat.balance;
            yuxinMessage.mode = 3;
            yuxinMessage.chatType = bar.chatType;
            yuxinMessage.lMessageCode = shellCode;
            yuxinMessage.strDate = currTime;
            yuxinMessage.sSession = 1;
            
            chatMessage.lMessageCode = shellCode;
            chatMessage.entityCode = shellCode;
            chatMessage.sSession = 1;
            chatMessage.iWaitRead = 0;
            chatMessage.sType = (short) bar.chatType;
            chatMessage.lSenderCode = owner.boat.balance;
            chatMessage.strDate = currTime;
            chatMessage.isSend = 0;
            chatMessage.strTitle = bar.title;
            
            // For chatType 2, the chat content is what getRecvAudio returns for the shell code as
            // a string, while the list entry shows a fixed label.
            if (bar.chatType == 2) { // 语音
                chatMessage.strContent = ChatParams.getRecvAudio(owner.activity.application, "" + bar.code, 1);
                yuxinMessage.strContent = "语音";
            } else {
                chatMessage.strContent = bar.content;
                yuxinMessage.strContent = bar.content;
            }
            
            chatMessage.duration = bar.duration;
            
            // These saves happen before the title is swapped below, so the stored records carry
            // the shell title and only updateYuxin gets the fixed title.
            ChatItems.saveMessage(owner.activity, yuxinMessage, false);
            ChatMessageDao.insertChatMsg(owner.activity, chatMessage);
            
            // 提示更新鱼信的列表
            yuxinMessage.strTitle = "贝壳消息";
            yuxinMessage.mode = 3;
            
            // 更新信息
            YuxinListHelper.updateYuxin(owner.activity, yuxinMessage, false);
        } catch (Exception e) {

        }

        // The title comes from the display name of the balance code, and the session and group
        // values match the records stored above.
        ChatParams iChatParams = new ChatParams();
        iChatParams.sSession = 1;
        iChatParams.lSenderCode = owner.boat.balance;
        iChatParams.entityCode = owner.boat.sessionId;
        iChatParams.lGroup = 0L;
        iChatParams.strTile = FriendDataHelper.getPlayerDisplayName(owner.activity, owner.boat.balance);
        
        Intent intent = new Intent(owner.activity, BeixinChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChatParams", iChatParams);
        intent.putExtras(bundle);
        intent.putExtra("shellCode", owner.boat.sessionId);
        owner.activity.startActivity(intent);
    }
}
