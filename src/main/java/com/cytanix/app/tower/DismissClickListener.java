/*
 * Click handler that closes a showing game dialog: it dismisses the view and then runs the owner's
 * close step, while a hidden dialog is ignored.
 */
package com.cytanix.app.tower;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final TowerGameDialog owner;

    DismissClickListener(TowerGameDialog td) {
        this.owner = td;
    }

    @Override
    public void onClick(View v) {
        // 关闭牌局
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
            owner.close();
        }
    }
}
