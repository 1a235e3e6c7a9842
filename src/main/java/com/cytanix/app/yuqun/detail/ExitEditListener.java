/*
 * Leaves edit mode and rebuilds the normal item list with its action tiles. A click while already
 * out of edit mode does nothing, so no needless rebuild happens.
 */
package com.cytanix.app.yuqun.detail;

import android.view.View;

final class ExitEditListener implements View.OnClickListener {

    final YuqunStudentAdapter adapter;

    ExitEditListener(YuqunStudentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            adapter.editMode = false;
            adapter.buildNormalItems();
            adapter.notifyDataSetChanged();
        }
    }
}
