/*
 * Clears a group's stored chat history in the background, then reports the outcome on the
 * activity. request() may query the room through RoomSyncer, then deletes the transmit links and
 * the list entry, copies the group's messages and deletes them. onResult picks a toast from the
 * returned code, and every branch hands the copied messages to startMemberListTask.
 */
package com.cytanix.app.yuqun;

import android.net.Uri;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class ClearChatRecordTask implements NetCallback {

    final YuqunDetailInfoActivity activity;
    final int count;
    final Uri uri;
    /**
     * Set by request() so onResult can pass the removed messages on; it is null until request()
     * runs.
     */
    private ArrayList<ChatMessage> deletedMessages;

    ClearChatRecordTask(YuqunDetailInfoActivity activity, int count, Uri uri) {
        this.activity = activity;
        this.count = count;
        this.uri = uri;
    }

    @Override
    public final Object request() {
        int result = 0;
        // The room query runs only for type-1 groups with more than 199 cleared records. Otherwise
        // result stays 0, which onResult treats as success.
        if ((this.activity.groupInfo.type == 1) && this.count > 199) {
            result = new RoomSyncer(this.activity.application).fetchRoomStatus(this.activity.groupCode);
        }

        TransmitRecordDao.deleteChatMsgLinks(this.activity.application, this.activity.groupCode, 1);
        YuxinListHelper.deleteYuxinBySessionOwner(this.activity.application, (short) this.activity.mode, this.activity.groupCode);

        // Read before deleteGroupChats so the list still holds the group's messages when it is
        // taken.
        this.deletedMessages = ChatMessageDao.getChatMessageListByGroup(this.activity.application, this.uri, this.activity.groupCode);
        QuanGroupDao.deleteGroupChats(this.activity.application, this.uri, this.activity.groupCode);

        return result;
    }

    @Override
    public final void onResult(int code, Object result) {
        if (code == 0) {
            // Codes 0 and 51 both count as success: the toast includes count (250 cleared records
            // puts 250 in the text), and deleted is set.
            if (((Integer) result) == 0 || ((Integer) result) == 51) {
                this.activity.toastNow("清空聊天记录成功，共清除" + this.count + "条记录");
                this.activity.startMemberListTask(this.deletedMessages);
                this.activity.deleted = true;
                return;
            }
            // Codes 2085 and 2083 finish the activity after the toast. Any other code, or a
            // nonzero callback code, falls through to the plain success toast below.
            if (((Integer) result) == 2085) {
                this.activity.toastNow("该群已解散");
                this.activity.startMemberListTask(this.deletedMessages);
                this.activity.finish();
                return;
            }
            if (((Integer) result) == 2083) {
                this.activity.toastNow("你已不在此群里");
                this.activity.startMemberListTask(this.deletedMessages);
                this.activity.finish();
                return;
            }
        }
        this.activity.startMemberListTask(this.deletedMessages);
        this.activity.toastNow("清空聊天记录成功");
    }
}
