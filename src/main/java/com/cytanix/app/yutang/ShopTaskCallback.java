/*
 * NetCallback whose request step builds a Grade carrying only the shop id as serialNo. It then
 * asks a new PoolSync to load pool info into that Grade, and the request itself returns null.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.widget.utils.NetCallback;

final class ShopTaskCallback implements NetCallback {
    
    final YutangShopActivity activity;
    final long shopId;
    
    ShopTaskCallback(YutangShopActivity activity, long shopCode) {
        this.activity = activity;
        this.shopId = shopCode;
    }
    
    @Override
    public void onResult(int what, Object obj) {
        
    }

    @Override
    public Object request() {
        Grade grade = new Grade();
        grade.serialNo = shopId;
        PoolSync poolSync = new PoolSync(activity.application);
        poolSync.loadPoolInfo(grade);

        return null;
    }
}
