/*
 * Runs event 1 on a pod with a pool code of 0L, and on success records the new pod state locally
 * before redrawing. Error handling matches the drop flow: the same four codes have their own
 * messages, and everything else shows the generic failure, each after hideLoading.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.widget.utils.NetCallback;

final class PodPlantCallback implements NetCallback {

    final YutangItemEntityOutSideFragment fragment;
    final long podId;
    final long fishId;

    PodPlantCallback(YutangItemEntityOutSideFragment fragment, long podId, long fishId) {
        this.fragment = fragment;
        this.podId = podId;
        this.fishId = fishId;
    }

    @Override
    public Object request() {
        // Unlike the drop request, this passes 0L instead of the nest record's pool code.
        return new PoolSync(fragment.activity.application).sendPoolEvent(podId, fishId, 0L, 1);
    }

    @Override
    public void onResult(int what, Object result) {
        // Only what == 0 carries a result code; any other value hides loading and shows the failure.
        if (what == 0) {
            int retCode = (Integer) result;
            if (retCode == 0) {
                // Local data is written before refresh(), so the redrawn view reads the new status,
                // link and control flag.
                FishDataAccess.setPodStatus(fragment.activity.application, podId, 1);
                // The entity code and remaining seconds are read from the fragment when onResult
                // runs, not when the request was sent.
                FishDataAccess.updatePodLink(fragment.activity.application, podId, fragment.getEntityCode(), fragment.getRemainSeconds());
                FishDataAccess.setPodCtrl3(fragment.mainActivity.application, podId, 1);
                fragment.refresh();
                // The success path does not call hideLoading, and the toast is shown only after
                // the redraw.
                fragment.toast(R.string.facenest_pod_success);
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
