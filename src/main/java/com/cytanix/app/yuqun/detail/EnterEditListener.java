/*
 * Switches the member adapter into edit mode, rebuilds its items without the add and delete tiles,
 * and redraws the grid.
 */
package com.cytanix.app.yuqun.detail;

import android.view.View;

final class EnterEditListener implements View.OnClickListener {

    final YuqunStudentAdapter adapter;

    EnterEditListener(YuqunStudentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.editMode = true;
        adapter.buildEditItems();
        adapter.notifyDataSetChanged();
    }
}
