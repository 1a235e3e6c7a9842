/*
 * Selection callback that ignores the chosen position and starts the main activity's network
 * operation with arguments 1 and 2, the same call the send dialog button makes.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.SelectCallback;

final class MainItemCallback implements SelectCallback {
    
    private final YutangMainActivtiy activity;
    
    public MainItemCallback(YutangMainActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        activity.startNetaOperation(1, Integer.valueOf(2));
    }
}
