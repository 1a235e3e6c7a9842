/*
 * Subclass of YuqunDetailBinder that routes its two hooks to a separate activity: a bottom click
 * calls go2Exit, and loaded info goes to showGroup together with this binder.
 */
package com.cytanix.app.yuqun;

import android.view.View;

import com.cytanix.util.struct.car.Record;

final class YuqunGroupCallback extends YuqunDetailBinder {

    final YuqunBaseActivity activity;

    /**
     * outer receives the hooks, while context, the title bar and the group code go to the
     * superclass.
     */
    YuqunGroupCallback(YuqunBaseActivity outer, YuqunBaseActivity context, View titleBar, long groupCode) {
        super(context, titleBar, groupCode);
        this.activity = outer;
    }

    @Override
    protected final void onBottomClick() {
        this.activity.go2Exit();
    }

    @Override
    protected final void onInfoLoaded(Record info) {
        this.activity.showGroup(this, info);
    }
}
