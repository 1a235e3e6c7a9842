/*
 * On every key received, it refreshes the activity's member manager; the key value itself is not
 * used.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.yuyou.LongCallback;

final class DetailRefreshCallback implements LongCallback {

    final YuqunDetailInfoBaseActivity activity;

    DetailRefreshCallback(YuqunDetailInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onKeyReceived(long key) {
        this.activity.memberManager.refresh();
    }

}
