/*
 * Content observer that calls the activity's showPlayerShow on every change, on the Handler passed
 * to the constructor, whatever selfChange says.
 */
package com.cytanix.app.yuyou;

import android.database.ContentObserver;
import android.os.Handler;

final class PlayerShowObserver extends ContentObserver {

    final YuyouDetailActivity activity;
    PlayerShowObserver(YuyouDetailActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        activity.showPlayerShow();
    }
}
