/*
 * Sends a step request for a pod and fish and maps the return code to a follow-up. Code 0
 * schedules a delayed refresh keyed by the fish id with mode 1. Code 1792 also calls requestRob on
 * the fish before its toast. Other codes hide loading and show a message.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

final class PodStartCallback implements NetCallback {

    final YutangItemEntityOutSideFragment fragment;
    final long podId;
    final long fishId;

    PodStartCallback(YutangItemEntityOutSideFragment fragment, long podId, long fishId) {
        this.fragment = fragment;
        this.podId = podId;
        this.fishId = fishId;
    }

    @Override
    public Object request() {
        return new PoolSync(fragment.activity.application).sendPoolStep(podId, fishId);
    }

    @Override
    public void onResult(int what, Object result) {
        if (what == 0) {
            int retCode = (Integer) result;
            if (retCode == 0) {
                fragment.delayRefresh(fishId, 1);
            } else if (retCode == 1793) {
                fragment.mainActivity.hideLoading();
                fragment.toast("该鱼竿不存在");
            } else if (retCode == 1792) {
                fragment.mainActivity.hideLoading();
                // requestRob runs after hideLoading and before the toast.
                fragment.requestRob(fishId, 1);
                fragment.toast("该鱼竿未下竿");
            } else {
                fragment.mainActivity.hideLoading();
                fragment.toast("起竿失败");
            }
        }
    }

}
