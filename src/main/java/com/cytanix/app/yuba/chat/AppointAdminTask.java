/*
 * Network callback that appoints a member as chat room administrator through
 * ClubSync.updateClubAttr and reports the server's status code as a toast.
 */
package com.cytanix.app.yuba.chat;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.widget.utils.NetCallback;

final class AppointAdminTask implements NetCallback {
    final AppointAdminConfirmListener owner;

    AppointAdminTask(AppointAdminConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public Object request() {
        // Reaches the activity through the confirm listener and then the fragment, and passes the
        // club code, the chosen member code and the room's group code.
        return new ClubSync(owner.owner.activity.application).updateClubAttr(owner.owner.activity.application.getClubCode(), owner.memberCode, owner.owner.activity.groupCode);
    }

    @Override
    public void onResult(int action, Object data) {
        // Nothing is shown unless action is 0 and data is non-null; when data is an Integer,
        // data.hashCode() is its status value. Only code 0 dismisses the dialog, so after any
        // other code the dialog stays open.
        if (action == 0) {
            if (data != null) {
                if (data.hashCode() == 0) {
                    owner.owner.toast("任命成功");
                    owner.dialog.dismiss();
                } else if (data.hashCode() == 1810) {
                    owner.owner.toast("该鱼吧已关闭");
                } else if (data.hashCode() == 28) {
                    owner.owner.toast("该群不存在");
                } else if (data.hashCode() == 5) {
                    owner.owner.toast("您没有设置权限");
                } else if (data.hashCode() == 26) {
                    owner.owner.toast("您任命的人员不存在");
                } else if (data.hashCode() == 31) {
                    owner.owner.toast("该鱼吧无此聊天室");
                } else {
					owner.owner.toast("任命失败");
				}
            }
        }
    }
}
