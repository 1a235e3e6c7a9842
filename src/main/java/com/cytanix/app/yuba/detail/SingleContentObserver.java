/*
 * On each content change, tells the single-select adapter's ClubRoster data source to refresh. The
 * call is skipped while the fragment has no adapter yet.
 */
package com.cytanix.app.yuba.detail;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 内容监听
 */
final class SingleContentObserver extends ContentObserver {

    final YubaMgrSelectFragmentBySingle fragment;

    SingleContentObserver(YubaMgrSelectFragmentBySingle fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (fragment.listAdapter != null) {
        	fragment.listAdapter.dataSource.refresh();
        }
    }
}
