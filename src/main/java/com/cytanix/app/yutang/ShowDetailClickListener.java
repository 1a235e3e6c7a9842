/*
 * Click handler for a warned -2 row's panel. It opens a WarningDialog for the captured item's
 * serialNo and seed, and has no double-click check.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.yutang.helper.WarningDialog;
import com.cytanix.util.struct.game.Grade;

final class ShowDetailClickListener implements View.OnClickListener {

    final PackFriendAdapter adapter;
    final Grade item;

    ShowDetailClickListener(PackFriendAdapter adapter, Grade grade) {
        this.adapter = adapter;
        this.item = grade;
    }

    @Override
    public void onClick(View v) {
        WarningDialog dialog = new WarningDialog(adapter.activity, item.serialNo, item.seed); // 获取详情
        dialog.show();
    }
}
