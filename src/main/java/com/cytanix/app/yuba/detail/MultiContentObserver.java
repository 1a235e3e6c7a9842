/*
 * On each content change, tells the multi-select fragment's contactAdapter to refresh, ignoring
 * selfChange. The Handler passed in decides which thread onChange runs on.
 */
package com.cytanix.app.yuba.detail;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 数据监听
 */
final class MultiContentObserver extends ContentObserver {

    final YubaMgrSelectFragmentByMulti fragment;

    MultiContentObserver(YubaMgrSelectFragmentByMulti fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        fragment.contactAdapter.refresh();
    }
}
