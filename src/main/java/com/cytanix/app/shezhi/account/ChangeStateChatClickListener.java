/*
 * Opens a one-to-one chat with the contact of the tapped row. It first writes a preset draft
 * message for that code into the chat edit-text provider. It then starts PersonChatActivity with
 * ChatParams built from the ChangeStateItem in the view's tag.
 */
package com.cytanix.app.shezhi.account;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.tables.Chat;

final class ChangeStateChatClickListener implements View.OnClickListener {

    final ChangeStateAdapter adapter;

    ChangeStateChatClickListener(ChangeStateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // The tag comes from ChangeStateAdapter.getView; a view without a ChangeStateItem tag is
        // ignored.
        if (tag == null || !(tag instanceof ChangeStateItem)) {
            return;
        }
        
        ChangeStateItem item = (ChangeStateItem) tag;
        ChatParams params = new ChatParams();
        params.sSession = 1;
        params.lSenderCode = item.code;
        params.lGroup = 0;
        params.strTile = item.name;
        
        ContentValues cv = new ContentValues();
        cv.put("code", item.code);
        cv.put("editText", "哈喽，小秘书！请到我的资料页-秘书设置，帮我设置下动态密码~~");
        // The draft row for this code is inserted before PersonChatActivity is launched.
        adapter.activity.getContentResolver().insert(Chat.ChatEditText.CONTENT_URI, cv);
        
        Intent intent = new Intent();
        intent.putExtra("ChatParams", params);
        intent.setClass(adapter.activity, PersonChatActivity.class);
        // SINGLE_TOP reuses a PersonChatActivity that is already on top of the task instead of
        // stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        adapter.activity.startActivity(intent);
    }

}
