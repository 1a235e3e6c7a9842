/*
 * Confirm handler of the couple info dialog. It builds chat parameters with the boat's balance as
 * sender, its session id as entity and that player's display name as title. It then starts
 * PersonChatActivity with them and the session id as shellCode, writing nothing to storage first.
 */
package com.cytanix.app.yutang.helper;

import android.content.Intent;
import android.os.Bundle;

import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FriendDataHelper;

final class OpenPersonChatAction implements InfoConfirmCallback {
    final PersonChatPrompt owner;

    OpenPersonChatAction(PersonChatPrompt owner) {
        this.owner = owner;
    }
    
    @Override
    public void onConfirm() {
        ChatParams iChatParams = new ChatParams();
        iChatParams.sSession = 1;
        iChatParams.lSenderCode = owner.boat.balance;
        iChatParams.entityCode = owner.boat.sessionId;
        iChatParams.lGroup = 0L;
        iChatParams.strTile = FriendDataHelper.getPlayerDisplayName(owner.activity, owner.boat.balance);

        Intent intent = new Intent(owner.activity, PersonChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChatParams", iChatParams);
        intent.putExtras(bundle);
        intent.putExtra("shellCode", owner.boat.sessionId);
        owner.activity.startActivity(intent);
    }
}
