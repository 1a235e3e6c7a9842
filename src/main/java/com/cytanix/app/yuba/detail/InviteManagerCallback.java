/*
 * Sends one club-state update for the stored item id and reports the outcome on the owning
 * fragment. request builds a ClubSync from the activity's application and passes the current user
 * code, itemId and state byte 1. onResult then compares the result's hashCode against a fixed set
 * of codes and shows a toast for each.
 */
package com.cytanix.app.yuba.detail;

import android.app.Activity;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 邀请管理员回调
 */
final class InviteManagerCallback implements NetCallback {
    
    final ClubAddMemberFragment owner;
    
    final long itemId;
    
    InviteManagerCallback(ClubAddMemberFragment owner, long itemId) {
        this.owner = owner;
        this.itemId = itemId;
    }

    @Override
    public final Object request() {
        ClubSync sync = new ClubSync(owner.activity.application);
        return sync.updateClubState(owner.activity.application.getUserCode(), itemId, (byte) 1);
    }

    @Override
    public final void onResult(int resultCode, Object result) {
        // When resultCode is nonzero or result is null, no toast is shown and nothing else
        // happens.
        if (resultCode == 0 && result != null) {
            if (0 == result.hashCode()) {
                owner.toast("\u9080\u8bf7\u7ba1\u7406\u5458\u6210\u529f\uff0c\u8bf7\u7b49\u5f85\u56de\u590d");
                // Only the zero code sets RESULT_OK and finishes the activity. Every other code
                // leaves the screen open after its toast.
                owner.activity.setResult(Activity.RESULT_OK);
                owner.activity.finish();
            } else if (5 == result.hashCode()) {
                owner.toast("\u60a8\u6ca1\u6709\u6dfb\u52a0\u6743\u9650");
            } else if (37 == result.hashCode()) {
                owner.toast("\u4e0d\u80fd\u6dfb\u52a0\u8be5\u9c7c\u5427\u9ed1\u540d\u5355\u6210\u5458\u4e3a\u7ba1\u7406\u5458");
            } else if (30 == result.hashCode()) {
                owner.toast("\u6b64\u7ba1\u7406\u5458\u5df2\u5b58\u5728");
            } else if (2097 == result.hashCode()) {
                owner.toast("\u6dfb\u52a0\u7ba1\u7406\u5458\u5df2\u8fbe\u6700\u5927\u9650\u5236");
            } else {
                owner.toast("\u9080\u8bf7\u7ba1\u7406\u5458\u5931\u8d25");
            }
        }
    }
}
