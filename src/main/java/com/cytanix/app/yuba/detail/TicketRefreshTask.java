/*
 * Re-syncs the club's tickets and, when the status is 0, has the setup screen reload its ticket
 * list.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.widget.utils.NetCallback;

final class TicketRefreshTask implements NetCallback {
    
    final YubaTicketSetupActivity activity;

    TicketRefreshTask(YubaTicketSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object request() {
        return new ClubSync(activity.application).syncTickets(activity.application.getClubCode());
    }

    @Override
    public void onResult(int hit, Object result) {
        if (result.hashCode() == 0) {
            activity.loadTickets();
        }
    }
}
