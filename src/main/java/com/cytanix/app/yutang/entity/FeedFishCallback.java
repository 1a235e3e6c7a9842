/*
 * Sends a bait action for one fish to the server and reports the outcome as a toast on the owning
 * fragment. request builds the call from the fragment's nest record. onResult acts only when what
 * is 0, and then reads the result as an Integer return code.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

final class FeedFishCallback implements NetCallback {

    final YutangItemEntityOutSideFragment fragment;
    final long fishId;

    FeedFishCallback(YutangItemEntityOutSideFragment fragment, long fishId) {
        this.fragment = fragment;
        this.fishId = fishId;
    }

    @Override
    public Object request() {
        // Owner type 0 sends action 2; any other owner type, for example 1, sends 6.
        int action = fragment.nestRecord.ownerType == 0 ? 2 : 6;
        return new PoolSync(fragment.mainActivity.application).sendPoolAction(fishId, fragment.nestRecord.baitCode, action);
    }

    @Override
    public void onResult(int what, Object result) {
        if (what == 0) {
            int retCode = (Integer) result;
            if (retCode == 0) {
                fragment.toast("加鱼饵成功");
            } else if (retCode == 27) {
                fragment.toast("今天可使用次数已用完");
            }
            else if(retCode == 29){
                fragment.toast("该物品数量不足");
            }
            else if (retCode == 1793) {
                fragment.toast("该鱼竿未下竿");
            } else {
                fragment.toast("加鱼饵失败");
            }
        }
    }

}
