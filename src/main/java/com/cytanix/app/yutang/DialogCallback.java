/*
 * Cancel listener given to the WaterDialog. It keeps the adapter but declares no methods of its
 * own.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.WaterCancelListener;

final class DialogCallback implements WaterCancelListener {
    
    final PackFriendAdapter adapter;
    
    DialogCallback(PackFriendAdapter adapter) {
        this.adapter = adapter;
    }
}
