/*
 * Network callback that syncs club info from the server and, when that succeeds, sets the
 * application mode to a member type read from ClubDao.
 */
package com.cytanix.app.yuba.chat;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.struct.protocol.ClubInfo;
import com.cytanix.util.widget.utils.NetCallback;

final class ProcessSenderTask implements NetCallback {
    final FishClubChatActivity activity;
    final ClubInfo request;

    ProcessSenderTask(FishClubChatActivity activity, ClubInfo request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public Object request() {
        int ok = new ClubSync(activity.application).syncClubInfo(request);
        // On a non-zero status the mode is left unchanged; the status is returned as the task's
        // result either way.
        if (ok == 0) {
            // The member type is looked up with chatParams.lSenderCode and the signed-in account
            // code.
            int iMemberType = ClubDao.getMemberType(activity.application, activity.chatParams.lSenderCode, activity.application.getAccountCode());
            activity.application.setMode(iMemberType);
        }
        return ok;
    }

    @Override
    public void onResult(int action, Object data) {

    }
}
