/*
 * Click handler for MainShezhiActivity's exit dialog: a tap closes the dialog and then hands off
 * to the activity's static startLogout.
 */
package com.cytanix.app.shezhi;

import android.view.View;

final class DismissRefreshListener implements View.OnClickListener {

    final MainShezhiActivity activity;

    DismissRefreshListener(MainShezhiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes the exit dialog, then logs out.
        activity.exitDialog.dismiss();
        MainShezhiActivity.startLogout(activity);
    }

}
