/*
 * Network callback: request() asks the pool service to join the given entity to the pool, and
 * onResult() turns the outcome into a toast.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

final class DropItemTask implements NetCallback {
    
    private final YutangPackActivity activity;
    private final long entityId;
    
    DropItemTask(YutangPackActivity activity, long entityId) {
        this.activity = activity;
        this.entityId = entityId;
    }
    
    @Override
    public Object request() {
        return new PoolSync(activity.application).joinPool(entityId);
    }
    
    @Override
    public void onResult(int code, Object result) {
        // A non-zero code means the request itself failed and nothing is shown; otherwise a result
        // of 0 shows the "dropped successfully" toast and any other value the "could not drop"
        // toast.
        if (code == 0) {
            if ((Integer) result == 0) {
                activity.toast("丢成功啦");
            } else {
                activity.toast("没能丢出去");
            }
        }
    }
}
