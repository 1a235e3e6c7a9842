/*
 * Callback from the freeze adapter's view loader that redraws the whole freeze list for any key it
 * receives.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.LongCallback;

final class FreezeChangeListener implements LongCallback {
    final FreezeListAdapter adapter;

    FreezeChangeListener(FreezeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onKeyReceived(long index) {
        this.adapter.notifyDataSetChanged();
    }
}
