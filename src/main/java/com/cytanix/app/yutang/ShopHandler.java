/*
 * Handler that buys the shop whose code arrives as a Long in msg.obj. Messages without a Long, or
 * with a code of zero or less, are ignored.
 */
package com.cytanix.app.yutang;

import android.os.Handler;
import android.os.Message;

final class ShopHandler extends Handler {
    
    final YutangShopActivity activity;
    
    ShopHandler(YutangShopActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof Long) {
            long shopCode = (Long) msg.obj;
            if (shopCode > 0)
                activity.buyShop(shopCode);
        }
    }
}
