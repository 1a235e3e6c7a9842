/*
 * Follow-up step of FriendIconManager's detail loading: it passes the manager's checkedCodes to
 * StringHelper.removeMatching and reloads the icon list when the call returns zero.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class IconEmptyCheckLoader implements ControlAction {
    final FriendIconManager manager;

    IconEmptyCheckLoader(final FriendIconManager manager) {
        this.manager = manager;
    }

    @Override
    public final void execute() {
        int count = new StringHelper(manager.context).removeMatching(manager.checkedCodes, 4);
        // A nonzero result leaves the icon list untouched. Only zero starts refreshLoader again.
        if (count == 0) {
            manager.refreshLoader.start();
        }
    }
}
