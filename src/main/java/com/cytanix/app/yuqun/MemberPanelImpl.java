/*
 * Forwards member-panel callbacks to owner: refreshViews calls showMember with this panel, select
 * calls deleteMember, selectAll calls addMember, and cancel2 calls queryMember.
 */
package com.cytanix.app.yuqun;

import android.view.View;

final class MemberPanelImpl extends YuqunMemberPanel {

    final YuqunBaseActivity owner;

    /**
     * The activity argument goes to the superclass, while owner receives the callbacks, so the two
     * may be different activities.
     */
    MemberPanelImpl(YuqunBaseActivity owner, YuqunBaseActivity activity, View header, long groupCode) {
        super(activity, header, groupCode);
        this.owner = owner;
    }

    @Override
    protected void refreshViews() {
        this.owner.showMember(this);
    }

    @Override
    public void select(long entityCode) {
        this.owner.deleteMember(entityCode);
    }

    @Override
    public void selectAll(long[] entityCodes) {
        this.owner.addMember(entityCodes);
    }
    
    @Override
    public void cancel2(long entityCode) {
        this.owner.queryMember(entityCode);
    }

}
