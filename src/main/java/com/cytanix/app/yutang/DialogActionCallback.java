/*
 * Select listener for the FishPopupDialog shown from the delete image when assistCount is not 20.
 * Any choice, whatever its index, sets deathCount to 4, forwards the item to onPodClick and
 * dismisses the dialog.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.FishPopupDialog;
import com.cytanix.app.yutang.helper.SelectCallback;
import com.cytanix.util.struct.game.Grade;

final class DialogActionCallback implements SelectCallback {
    
    final PackFriendAdapter adapter;
    final Grade item;
    final FishPopupDialog dialog;
    
    DialogActionCallback(PackFriendAdapter adapter, Grade grade, FishPopupDialog dialog) {
        this.adapter = adapter;
        this.item = grade;
        this.dialog = dialog;
    }
    
    @Override
    public void onSelect(int which) {
        item.deathCount = 4;
        adapter.activity.onPodClick(item);
        dialog.dismiss();
    }
}
