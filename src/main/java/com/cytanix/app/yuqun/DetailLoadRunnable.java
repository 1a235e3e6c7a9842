package com.cytanix.app.yuqun;

final class DetailLoadRunnable implements Runnable {

    final DetailLoadCallback owner;

    DetailLoadRunnable(DetailLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // With no detail, a full load starts unless the activity has already loaded.
        if (this.owner.detail == null) {
            if (!this.owner.activity.loaded) {
                YuqunDetailInfoBaseActivity.showLoading(this.owner.activity, true);
                this.owner.activity.loadMembers(null);
            }
            return;
        }

        // An owner code of 0 marks incomplete detail. While members are not yet loaded, member
        // progress is shown and the data is flagged as missing.
        if (this.owner.detail.ownerCode == 0L && !this.owner.activity.memberLoaded) {
            YuqunDetailInfoBaseActivity.showMemberLoading(this.owner.activity, true);
            YuqunDetailInfoBaseActivity.markDataMissing(this.owner.activity, true);
        }

        // Fields are copied into the existing groupInfo object, so anything holding that reference
        // sees the new values.
        this.owner.activity.groupInfo.groupCode = this.owner.detail.groupCode;
        this.owner.activity.groupInfo.ownerCode = this.owner.detail.ownerCode;
        this.owner.activity.groupInfo.groupType = this.owner.detail.groupType;
        this.owner.activity.groupInfo.name = this.owner.detail.name;
        this.owner.activity.groupInfo.iconVersion = this.owner.detail.iconVersion;
        this.owner.activity.groupInfo.memberCount = this.owner.detail.memberCount;
        this.owner.activity.groupInfo.maxMembers = this.owner.detail.maxMembers;
        this.owner.activity.groupInfo.createTime = this.owner.detail.createTime;
        this.owner.activity.groupInfo.level = this.owner.detail.level;
        this.owner.activity.groupInfo.notice = this.owner.detail.notice;
        this.owner.activity.groupInfo.joinMode = this.owner.detail.joinMode;
        this.owner.activity.groupInfo.privacy = this.owner.detail.privacy;
        this.owner.activity.groupInfo.receiveMode = this.owner.detail.receiveMode;
        this.owner.activity.groupInfo.remark = this.owner.detail.remark;
        this.owner.activity.refreshMemberView();
    }
}
