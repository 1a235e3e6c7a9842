/*
 * Posted by the panel's execute to its message-loop handler; it swaps the loaded list into the
 * panel's members, empties the passed list, then calls refreshViews.
 */
package com.cytanix.app.yuqun;

import java.util.ArrayList;

final class ApplyMembersTask implements Runnable {
    
    final YuqunMemberPanel panel;
    final ArrayList newMembers;
    
    ApplyMembersTask(YuqunMemberPanel panel, ArrayList newMembers) {
        this.panel = panel;
        this.newMembers = newMembers;
    }

    @Override
    public final void run() {
        panel.members.clear();
        panel.members.addAll(newMembers);
        newMembers.clear();
        panel.refreshViews();
    }
}
