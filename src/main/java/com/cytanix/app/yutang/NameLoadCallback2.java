/*
 * Writes the loaded text into the captured item's title and ignores the index. The row shows the
 * name on a later bind, because this callback does not touch any view.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.yuyou.StringCallback;

final class NameLoadCallback2 implements StringCallback {
    
    final PackFriendAdapter adapter;
    final Grade item;
    
    NameLoadCallback2(PackFriendAdapter adapter, Grade grade) {
        this.adapter = adapter;
        this.item = grade;
    }
    
    @Override
    public void onTextLoaded(int index, String string) {
        item.title = string;
    }
}
