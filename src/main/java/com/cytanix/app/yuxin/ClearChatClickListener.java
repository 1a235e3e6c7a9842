/*
 * Handles the confirm button of the clear-chat dialog: it dismisses the activity's confirm dialog,
 * then deletes session 11 both through the list helper and from the friend-message content table.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Chat;

final class ClearChatClickListener implements View.OnClickListener {

    final YuzaiMessageActivity activity;
    
    ClearChatClickListener(YuzaiMessageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        
        YuxinListHelper.deleteYuxinBySession(activity, (short) 11);
        activity.getContentResolver().delete(Chat.FriendMessage.CONTENT_URI, "session=11", null);
        
    }
}
