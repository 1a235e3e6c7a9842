/*
 * Click handler from the peers view that opens the level selection page for the current tower,
 * passing its timeStamp as toCode, its cursor as id and a fixed from value of 1.
 */
package com.cytanix.app.tower;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.tower.privilege.TowerSelectLevelActivity;

final class OpenLevelSelectListener implements View.OnClickListener {
    final TowerLoadTask2 owner;

    OpenLevelSelectListener(TowerLoadTask2 towerLoadTask) {
        this.owner = towerLoadTask;
    }

    @Override
    public void onClick(View v) {
        // 跳转到选择塔层页面
        Intent intent = new Intent(owner.controller.activity, TowerSelectLevelActivity.class);
        intent.putExtra("toCode", owner.controller.towerInfo.timeStamp);
        intent.putExtra("from", 1);
        intent.putExtra("id", owner.controller.towerInfo.cursor);
        owner.controller.activity.startActivity(intent);
    }
}
