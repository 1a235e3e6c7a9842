/*
 * Callback that redraws every row of the group message list whenever a group key arrives; the
 * group id is not used to select a row.
 */
package com.cytanix.app.yuba.chat;

import com.cytanix.util.yuyou.LongCallback;

final class GroupAdapterRefreshListener implements LongCallback {

    final GroupMsgAdapter adapter;
	final FishClubGroupMsgActivity activity;

    GroupAdapterRefreshListener(GroupMsgAdapter adapter, FishClubGroupMsgActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onKeyReceived(long lGroupId) {
        adapter.notifyDataSetChanged();
    }
}
