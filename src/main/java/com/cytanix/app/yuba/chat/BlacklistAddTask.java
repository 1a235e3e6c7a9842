/*
 * Network callback that adds a user to the club's blacklist by calling ClubSync.removeMember with
 * the club code, the user code and 3 as the last argument, then maps the returned status to a
 * toast.
 */
package com.cytanix.app.yuba.chat;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.widget.utils.NetCallback;

final class BlacklistAddTask implements NetCallback {
    final FishClubChatActivity activity;
    final long userCode;

    BlacklistAddTask(FishClubChatActivity activity, long userCode) {
        this.activity = activity;
        this.userCode = userCode;
    }

    @Override
    public Object request() {
        return new ClubSync(activity.application).removeMember(activity.application.getClubCode(), userCode, 3);
    }

    @Override
    public void onResult(int action, Object data) {
        if (action == 0) {
            if (data != null) {
                // Status codes: 0 success, 1810 club closed, 2098 caller lacks blacklist
                // permission, 5 target is a club or room administrator; any other code shows the
                // generic failure text. A null result or a non-zero action shows nothing.
                if (data.hashCode() == 0) {
                    activity.toastNow("添加鱼吧黑名单成功");
                } else if (data.hashCode() == 1810) {
                    activity.toastNow("鱼吧已被关闭");
                } else if (data.hashCode() == 2098) {
                    activity.toastNow("您没有设置黑名单的权限");
                } else if (data.hashCode() == 5) {
                    activity.toastNow("对方为鱼吧管理员或聊天室管理员，添加鱼吧黑名单失败");
                } else
                    activity.toast("添加鱼吧黑名单失败");
            }
        }
    }
}
