/*
 * Passes content change notices to the fragment's adapter, which restarts its reload; the handler
 * given to the constructor decides which thread onChange runs on.
 */
package com.cytanix.app.nfacework.visit;

import android.database.ContentObserver;
import android.os.Handler;

final class FragmentContentObserver extends ContentObserver {

    final WataBaseFragment fragment;

    FragmentContentObserver(WataBaseFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        fragment.adapter.refresh();
    }
}
