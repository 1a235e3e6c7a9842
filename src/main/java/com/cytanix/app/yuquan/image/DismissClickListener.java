/*
 * Dismisses the DeleteMenuDialog it was built for. DeleteMenuDialog attaches it to its delete
 * icon.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

/**
 * 窗口的删除按钮点击
 */
final class DismissClickListener implements View.OnClickListener {
    final DeleteMenuDialog dialog;

    DismissClickListener(DeleteMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
