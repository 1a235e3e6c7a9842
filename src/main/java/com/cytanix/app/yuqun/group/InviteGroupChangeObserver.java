/*
 * Observer for the invite fragment that reacts to any change, including the direct call from
 * onStart, by restarting the adapter's loader.
 */
package com.cytanix.app.yuqun.group;

import android.database.ContentObserver;
import android.os.Handler;

final class InviteGroupChangeObserver extends ContentObserver {

    final InviteContactFragment fragment;

    public InviteGroupChangeObserver(InviteContactFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        fragment.adapter.loader.start();
    }

}
