/*
 * Loads the user's seal codes in the background and then updates the own-seal screen. request()
 * fills an eight-slot array through AccountService.loadSeals and, only on result 0, also calls
 * updatePlayerInfo for the current account. onResult() then does one of three things: rebuilds the
 * activity's list from that array, shows the empty image when the list stays empty, or toasts and
 * closes the activity on any failure.
 */
package com.cytanix.app.yuyou;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.message.YuyouRequest;
import com.cytanix.util.widget.utils.NetCallback;

final class LoadYuzhangTask implements NetCallback {

    final YuzhangSelfActivity activity;
    /**
     * Written in request() and read in onResult(), so request() must run before onResult().
     */
    private long[] yuzhangCodes;

    LoadYuzhangTask(YuzhangSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object request() {
        yuzhangCodes = new long[8];
        int result = new AccountService(activity.application).loadSeals(yuzhangCodes);
        if (result == 0) {
            new YuyouRequest(activity.application).updatePlayerInfo(activity.application.getAccountCode());
        }
        return result;
    }

    @Override
    public void onResult(int what, Object result) {
        // Success needs both what 0 and a result code of 0; anything else closes the screen.
        if (what == 0 && (Integer) result == 0) {
            // Cleared first so the list holds only what loadYuzhangs adds from this result.
            activity.yuzhangList.clear();
            activity.loadYuzhangs(yuzhangCodes);
            if (activity.yuzhangList.size() > 0) {
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.listView.setVisibility(View.GONE);
                activity.findViewById(R.id.view_bottom).setVisibility(View.GONE);
                activity.findViewById(R.id.iv_none).setVisibility(View.VISIBLE);
            }
        } else {
            activity.toast("获取鱼章数据失败");
            activity.finish();
        }
    }

}
