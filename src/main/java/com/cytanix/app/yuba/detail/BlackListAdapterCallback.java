/*
 * Links the loader to the adapter: each received key redraws the whole black list so that newly
 * loaded names and avatars appear. The key value itself is ignored.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.util.yuyou.LongCallback;

final class BlackListAdapterCallback implements LongCallback {
    
    final BlackListAdapter adapter;
    
    final ClubBlackListActivity activity;

    BlackListAdapterCallback(BlackListAdapter adapter, ClubBlackListActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onKeyReceived(long lKey) {
        adapter.notifyDataSetChanged();
    }
}
