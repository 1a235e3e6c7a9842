/*
 * Select listener for the FishPopupDialog opened from a state 1 row's up image. Any selection,
 * whatever its index, forwards the item to onPodClick.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.SelectCallback;
import com.cytanix.util.struct.game.Grade;

final class RepairCallback implements SelectCallback {
    
    final PackFriendAdapter adapter;
    final Grade item;
    
    RepairCallback(PackFriendAdapter adapter, Grade grade) {
        this.adapter = adapter;
        this.item = grade;
    }
    
    @Override
    public void onSelect(int which) {
        adapter.activity.onPodClick(item);
    }
}
