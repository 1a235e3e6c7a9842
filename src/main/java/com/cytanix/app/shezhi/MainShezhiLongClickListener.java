/*
 * Long-press handler that starts a help fetch only while busy is false. HelpFetchCallback clears
 * that guard when its reply arrives.
 */
package com.cytanix.app.shezhi;

import android.view.View;

final class MainShezhiLongClickListener implements View.OnLongClickListener {

    final MainShezhiActivity activity;

    boolean busy;

    MainShezhiLongClickListener(MainShezhiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!busy) {
            busy = true;
            activity.startNet(2, new HelpFetchCallback(this));
        }

        // Returning true consumes the long press even while busy, so no click follows.
        return true;
    }

}
