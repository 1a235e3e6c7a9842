/*
 * Opens a one-to-one chat with the secretary whose code is the tapped cell's Long tag. The chat
 * title is the friend display name from FriendDataHelper.
 */
package com.cytanix.app.shezhi.account;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FriendDataHelper;

final class MySecretaryChatClickListener implements View.OnClickListener {

    final MySecretaryAdapter adapter;

    MySecretaryChatClickListener(MySecretaryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only cells tagged with a boxed Long by MySecretaryAdapter.getView get through; any other
        // view returns without starting a chat.
        if (tag == null || !(tag instanceof Long)) {
            return;
        }
        
        long code = (Long) tag;
        ChatParams params = new ChatParams();
        params.sSession = 1;
        params.lSenderCode = code;
        params.lGroup = 0;
        params.strTile = FriendDataHelper.getFriendDisplayName(adapter.activity.application, code);
        Intent intent = new Intent(adapter.activity, PersonChatActivity.class);
        intent.putExtra("ChatParams", params);
        // SINGLE_TOP reuses a chat screen already on top of the task instead of stacking a second
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        adapter.activity.startActivity(intent);
    }

}
