/*
 * Applies a receive-message option for the group. setRoomFlags is sent first. Only when it returns
 * 0 are the room level, the local notification setting and the list's message type updated, all
 * from the same option.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.MessageReminderDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.widget.utils.NetCallback;

final class ReceiveMsgSettingTask implements NetCallback {

    final YuqunDetailInfoActivity activity;
    final int option;

    ReceiveMsgSettingTask(YuqunDetailInfoActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public final Object request() {
        RoomSyncer syncer = new RoomSyncer(this.activity.application);
        int result = syncer.setRoomFlags(this.activity.groupCode, (byte) this.option);
        if (result == 0) {
            boolean no;
            boolean dnd;

            // Each option maps to two flags: 0 sets dnd only, 1 sets neither, 2 sets both, and any
            // other value sets no only. Option 3, for example, sends level 1 with dnd false.
            switch (this.option) {
            case 0:
                dnd = true;
                no = false;
                break;
            case 1:
                dnd = false;
                no = false;
                break;
            case 2:
                dnd = true;
                no = true;
                break;
            default:
                dnd = false;
                no = true;
                break;
            }

            // The level request's own result is not checked; the value returned comes from
            // setRoomFlags alone.
            new RoomSyncer(this.activity.application).setRoomLevel(this.activity.groupCode, (byte) (no ? 1 : 0));
            MessageReminderDao.setNotification(this.activity.application, dnd, this.activity.groupCode);
            YuxinListHelper.updateGroupMessageType(this.activity.application, this.activity.groupCode, this.option);
        }
        return result;
    }

    @Override
    public final void onResult(int code, Object result) {
        // Success needs both a zero callback code and a zero setRoomFlags result.
        if (code == 0 && ((Integer) result) == 0) {
            this.activity.toastNow("设置成功");
        } else {
            this.activity.toastNow("接收消息设置失败");
        }
    }
}
