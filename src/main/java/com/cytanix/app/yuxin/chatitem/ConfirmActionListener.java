/*
 * Options-dialog handler that deletes an award message. It removes the stored message by its _id
 * through ChatMessageDao, using the chat's session, type and group, then dismisses the dialog and
 * removes the row at the saved position.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class ConfirmActionListener implements View.OnClickListener {
    final AwardItem owner;
    final Context context;
    final AbstractEasyMap item;
    final ChatOptionsDialog dialog;
    final int position;

	ConfirmActionListener(AwardItem owner, Context context, AbstractEasyMap item, ChatOptionsDialog dialog, int position) {
        this.owner = owner;
        this.context = context;
        this.item = item;
        this.dialog = dialog;
        this.position = position;
    }

	@Override
    public final void onClick(View view) {
        short session = owner.chatLayout.getChatParams().sSession;
        int groupType = owner.chatLayout.getChatParams().chatType;
        ChatMessageDao.deleteChatMessageById(context, session, groupType, item.getString("_id"), owner.chatLayout.getChatParams().lGroup);
        dialog.dismiss();
        // The position was captured when the dialog opened, so the list must not have shifted in
        // between, or another row is removed.
        owner.chatLayout.deleteItem(position);
    }

}
