/*
 * Chat list item for club messages whose onBindItem builds and shows an options dialog for the
 * bound message, wiring up to seven buttons to small listener classes that hold this item. The
 * listeners reach the chat layout and host through this item, and forwarding reads content2, which
 * every bind overwrites with the current message text.
 */
package com.cytanix.app.yuba.chat;

import android.content.Context;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.WordsChatItem;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats;

public final class ChatMessageMenuItem extends WordsChatItem {
    /**
     * Text of the most recently bound message; ForwardMessageClickListener reads it.
     */
    String content2;

    public ChatMessageMenuItem(ChatListHost chatLayout, ChatItemHost callback) {
        super(chatLayout, callback);
    }

    @Override
    public void onBindItem(Context context, int position, AbstractEasyMap data) {
        final String content = data.getString("content");
        final String sendStr = data.getString("isSend");
        String state = data.getString("state");
        content2 = data.getString("content");
        // resend stays true only when isSend is absent or "1" and state is present and not "0";
        // for example isSend "1" with state "2" gives true, while state "0" gives false.
        boolean resend = true;
        if (sendStr != null && !sendStr.equals(String.valueOf(1))) {
            resend = false;
        }
        if (state == null || state.equals(String.valueOf(0))) {
            resend = false;
        }
        //获取发送者会话
        short sSession = chatLayout.getChatParams().sSession;
        // Long.valueOf throws NumberFormatException if senderCode or _group is missing or not
        // numeric.
        long lSenderCode = Long.valueOf(data.getString("senderCode"));
        long _group = Long.valueOf(data.getString("_group"));
        boolean copy = false;
        // copy is true only for messages sent by someone other than the signed-in account.
        if (lSenderCode != callback.getAppCore().getAccountCode()) copy = true;
        boolean first = false;
        int iMode = callback.getAppCore().getMode();
        int iGroupSubType = QuanGroupDao.getGroupSubType((Context) callback.getAppCore(), _group);
        int iRole = ClubDao.getMemberType(callback.getAppCore(), callback.getAppCore().getClubCode(), lSenderCode);
        byte bRole = QuanGroupDao.queryByteValue(callback.getAppCore().getContentResolver(), QuanChats.RoomMember.getMemberUri(_group), "lMemberCode=" + lSenderCode + " and lRoomCode=" + _group, "bRole");
        // The extra option is enabled for another person's message when the mode is 1 or 3 or the
        // group subtype is 2, and the sender has neither room role 1 or 2 nor club member type 1
        // or 3; for example mode 3 with bRole 0 and iRole 2 qualifies.
        if (copy && (iMode == 3 || iMode == 1 || iGroupSubType == 2) && !(bRole == 2 || bRole == 1 || iRole == 3 || iRole == 1))
            first = true;
        int theme = 0;
        // Theme 10 is used whenever the seventh option is enabled, theme 0 otherwise.
        if (first) theme = 10;
        ChatOptionsDialog dialog = new ChatOptionsDialog(context, theme, resend, copy);
        callback.beforeShowOptions();
        dialog.setFifthClickListener(new HideMessageClickListener(this, position, context, data, dialog));
        dialog.setSecondClickListener(new CopyTextClickListener(this, context, content, dialog));
        dialog.setFourthClickListener(new RemoveMessageClickListener(this, context, data, dialog, position));
        dialog.setFirstClickListener(new DismissDialogClickListener(this, dialog));
        dialog.setThirdClickListener(new ForwardMessageClickListener(this, dialog, context));
        dialog.setSixthClickListener(new SelectAction50ClickListener(this, context, position, data, dialog));
        // Option 51 is wired only in that case.
        if (first) {
            dialog.setSeventhClickListener(new SelectAction51ClickListener(this, context, position, data, dialog));
        }
        dialog.show();
    }

}
