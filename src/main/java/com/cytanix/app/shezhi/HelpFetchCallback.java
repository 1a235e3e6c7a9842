/*
 * Runs the long-press help request for MainShezhiActivity. request() derives an id from the user
 * code and asks OperationBase to update its status. onResult() opens YuzaiHelpActivity on status 0
 * and otherwise shows an error toast. Every branch resets the parent listener's busy flag, so the
 * next long press can send again.
 */
package com.cytanix.app.shezhi;

import android.content.Intent;

import com.cytanix.app.yuzai.show.YuzaiHelpActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.widget.utils.NetCallback;

final class HelpFetchCallback implements NetCallback {

    final MainShezhiLongClickListener parent;

    HelpFetchCallback(MainShezhiLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final Object request() {
        long helpEntity = BitFields.withServerNo(parent.activity.application.getUserCode(), 9472);
        return new OperationBase(parent.activity.application).updateStatus(helpEntity, 64);
    }

    @Override
    public final void onResult(int what, Object cache) {
        if (what == 0 && (Integer) cache == 0) {
            Intent intent = new Intent(parent.activity, YuzaiHelpActivity.class);
            // SINGLE_TOP reuses the help screen if it is already on top instead of stacking a
            // copy.
            intent.putExtra("from", 5);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            parent.activity.startActivity(intent);
            parent.busy = false;
        } else if (what == 0 && (Integer) cache == 31) {
            parent.activity.toastNow("获取失败，您没有查看的权限");
            parent.busy = false;
        } else {
            parent.activity.toastNow("获取失败");
            parent.busy = false;
        }
    }

}
