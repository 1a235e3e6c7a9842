/*
 * Delete button handler for one swipeable PersonAdapter row: a click slides the row back closed
 * and passes its ViewState to the adapter for delete confirmation.
 */
package com.cytanix.app.yuquan;

import android.view.View;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.common.views.HorizontalSlideScrollView;

final class DeleteClickListener implements View.OnClickListener {

    private final HorizontalSlideScrollView scrollView;
    private final ViewState item;
    final PersonAdapter adapter;

    public DeleteClickListener(PersonAdapter adapter, HorizontalSlideScrollView scrollView, ViewState item) {
        this.adapter = adapter;
        this.item = item;
        this.scrollView = scrollView;
    }

    @Override
    public final void onClick(View v) {
        // Closing first means the row is not left slid open behind the confirmation.
        scrollView.smoothScrollTo(0, 0);
        adapter.confirmDelete(item);
    }
}
