/*
 * Head-image click handler for a PackFriendAdapter row. It ignores clicks that DateUtils reports
 * as double clicks and otherwise opens the nest for the captured item's seed.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.utils.DateUtils;

final class ItemClickListener implements View.OnClickListener {

    final PackFriendAdapter adapter;
    final Grade item;

    ItemClickListener(PackFriendAdapter adapter, Grade grade) {
        this.adapter = adapter;
        this.item = grade;
    }

    @Override
    public final void onClick(View v) {
        if (DateUtils.isDoubleClick())
            return;

        adapter.activity.openNest(item.seed); // 获取详情
    }
}
