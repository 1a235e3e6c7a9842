/*
 * Removes one member from the current club's black list over the network and reports the outcome.
 * Only a zero result closes the dialog and reloads the list. Any other result shows a failure
 * toast and leaves the dialog open.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.widget.utils.NetCallback;

final class BlackListRemoveTask implements NetCallback {
    
    final BlackListRemoveClickListener listener;

    BlackListRemoveTask(BlackListRemoveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object request() {
        return new ClubSync(listener.activity.application)
                .removeMember(listener.activity.application.getClubCode(), listener.blackCode, 4);
    }

    @Override
    public void onResult(int hit, Object result) {
        // With a nonzero hit or a null result nothing is shown and the dialog stays as it is.
        if (hit == 0 && result != null) {
            if (result.hashCode() == 0) {
                listener.activity.toast("删除成功");
                listener.dialog.dismiss();
                listener.activity.loadBlackList(); // 重新加载数据
            } else {
                listener.activity.toast("删除失败");
            }
        }
    }
}
