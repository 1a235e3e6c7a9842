/*
 * Applies the snapshot held by a DetailLoadCallback to the activity's groupInfo, then refreshes
 * the member view. It runs through the group loader's handler. With no snapshot it only shows
 * loading and calls loadMembers(null), and skips both once the activity is loaded.
 */
package com.cytanix.app.yuqun;

final class DetailLoadRunnable implements Runnable {

    final DetailLoadCallback owner;

    DetailLoadRunnable(DetailLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A null snapshot returns here without touching groupInfo or refreshing the view.
        if (this.owner.detail == null) {
            if (!this.owner.activity.loaded) {
                YuqunDetailInfoBaseActivity.showLoading(this.owner.activity, true);
                this.owner.activity.loadMembers(null);
            }
            return;
        }

        // A creator code of 0 marks incomplete detail. While members are not yet loaded, member
        // progress is shown and the data is flagged as missing.
        if (this.owner.detail.createCode == 0L && !this.owner.activity.memberLoaded) {
            YuqunDetailInfoBaseActivity.showMemberLoading(this.owner.activity, true);
            YuqunDetailInfoBaseActivity.markDataMissing(this.owner.activity, true);
        }

        // Fields are copied one by one into the activity's existing groupInfo instead of replacing
        // the object. Code that holds that reference therefore sees the new values. A field
        // missing from this list keeps its old value.
        this.owner.activity.groupInfo.token = this.owner.detail.token;
        this.owner.activity.groupInfo.createCode = this.owner.detail.createCode;
        this.owner.activity.groupInfo.type = this.owner.detail.type;
        this.owner.activity.groupInfo.flagA = this.owner.detail.flagA;
        this.owner.activity.groupInfo.flagB = this.owner.detail.flagB;
        this.owner.activity.groupInfo.flagC = this.owner.detail.flagC;
        this.owner.activity.groupInfo.name = this.owner.detail.name;
        this.owner.activity.groupInfo.sign = this.owner.detail.sign;
        this.owner.activity.groupInfo.hasIcon = this.owner.detail.hasIcon;
        this.owner.activity.groupInfo.tagAttrib = this.owner.detail.tagAttrib;
        this.owner.activity.groupInfo.entityCode = this.owner.detail.entityCode;
        this.owner.activity.groupInfo.productCode = this.owner.detail.productCode;
        this.owner.activity.groupInfo.attrib = this.owner.detail.attrib;
        this.owner.activity.groupInfo.facework = this.owner.detail.facework;
        // Runs after every copy, so the view reads the full set of new values.
        this.owner.activity.refreshMemberView();
    }
}
