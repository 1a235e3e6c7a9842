/*
 * Click handler that TowerLoadTask2 sets when data.type is not 1; it starts a network request
 * whose callback reaches the load task through this listener.
 */
package com.cytanix.app.tower;

import android.view.View;

final class FetchTowerInfoClickListener implements View.OnClickListener {

    final TowerLoadTask2 owner;

    final TowerGameDialog dialog;

    FetchTowerInfoClickListener(TowerLoadTask2 towerLoadTask, TowerGameDialog dialog) {
        this.owner = towerLoadTask;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        // 拉取背包数据
        owner.controller.activity.startNet(4, new FetchTowerInfoTask(this));
    }

}
