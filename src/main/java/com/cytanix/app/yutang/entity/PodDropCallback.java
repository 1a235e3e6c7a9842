/*
 * Asks the server to run event 4 on a pod, with the fish id and the nest record's pool code, then
 * reacts to the return code. Code 0 hands off to delayRefresh for the pod. Every other outcome,
 * including a what other than 0, hides the loading indicator and shows a toast, so the success
 * branch is the only one that does not call hideLoading.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

final class PodDropCallback implements NetCallback {

    final YutangItemEntityOutSideFragment fragment;
    final long podId;
    final long fishId;

    PodDropCallback(YutangItemEntityOutSideFragment fragment, long podId, long fishId) {
        this.fragment = fragment;
        this.podId = podId;
        this.fishId = fishId;
    }

    @Override
    public Object request() {
        return new PoolSync(fragment.activity.application).sendPoolEvent(podId, fishId, fragment.nestRecord.poolCode, 4);
    }

    @Override
    public void onResult(int what, Object result) {
        if (what == 0) {
            int retCode = (Integer) result;
            if (retCode == 0) {
                fragment.delayRefresh(podId, 0);
            } else if (retCode == 1801) {
                fragment.mainActivity.hideLoading();
                fragment.toast(R.string.facenest_pod_fail_rom_bomb);
            } else if (retCode == 1798) {
                fragment.mainActivity.hideLoading();
                fragment.toast("您已经下过竿了");
            } else if (retCode == 1799) {
                fragment.mainActivity.hideLoading();
                fragment.toast("鱼竿正在修理无法使用");
            } else if (retCode == 1804) {
                fragment.mainActivity.hideLoading();
                fragment.toast("您没有水了，无法下竿");
            } else {
                fragment.mainActivity.hideLoading();
                fragment.toast("下竿失败");
            }
        } else {
            fragment.mainActivity.hideLoading();
            fragment.toast("下竿失败");
        }
    }

}
