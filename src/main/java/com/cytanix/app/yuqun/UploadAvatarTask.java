/*
 * Uploads new icon bytes for the group through RoomSyncer.setRoomIcon and acts on the returned
 * code.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class UploadAvatarTask implements NetCallback {

    final YuqunDetailInfoActivity activity;
    final byte[] avatarBytes;

    UploadAvatarTask(YuqunDetailInfoActivity activity, byte[] avatarBytes) {
        this.activity = activity;
        this.avatarBytes = avatarBytes;
    }

    @Override
    public final Object request() {
        RoomSyncer syncer = new RoomSyncer(this.activity.application);
        return syncer.setRoomIcon(this.activity.groupCode, this.avatarBytes);
    }

    @Override
    public final void onResult(int code, Object result) {
        if (code == 0) {
            int value = (Integer) result;
            if (value == 0) {
                // On success, iconReset is set and the group's entry is dropped from dataLoader's
                // caches. Only then does setHeadView(true) redraw the header.
                this.activity.iconReset = true;
                this.activity.toastNow("头像设置成功");
                this.activity.dataLoader.removeFromCaches(this.activity.groupCode);
                this.activity.setHeadView(true);
                return;
            }
            // Codes 2085 and 2083 finish the activity, and 5 only shows a toast. Any other value,
            // or a nonzero callback code, shows the failure toast.
            if (value == 2085) {
                this.activity.toastNow("该群已解散");
                this.activity.finish();
                return;
            }
            if (value == 2083) {
                this.activity.toastNow("你已不在此群里");
                this.activity.finish();
                return;
            }
            if (value == 5) {
                this.activity.toastNow("权限不足");
                return;
            }
        }
        this.activity.toastNow("头像设置失败");
    }
}
