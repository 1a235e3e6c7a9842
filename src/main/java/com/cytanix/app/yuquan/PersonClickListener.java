/*
 * Opens the activity's photo menu for its photoView on any click, whichever view received the
 * click.
 */
package com.cytanix.app.yuquan;

import android.view.View;

final class PersonClickListener implements android.view.View.OnClickListener {

    final PersonActivity activity;

    PersonClickListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPhotoMenu(activity.photoView);
    }
}
