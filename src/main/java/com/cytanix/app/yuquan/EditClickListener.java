/*
 * Edit button handler for a swipeable row: a click slides the row closed and starts EditActivity
 * with the row's message code and the adapter's owner code as extras.
 */
package com.cytanix.app.yuquan;

import android.content.Intent;
import android.view.View;

import com.cytanix.common.views.HorizontalSlideScrollView;

final class EditClickListener implements View.OnClickListener {

    private final HorizontalSlideScrollView scrollView;
    private final long messageCode;
    final PersonAdapter adapter;

    public EditClickListener(PersonAdapter adapter, HorizontalSlideScrollView scrollView, long messageCode) {
        this.adapter = adapter;
        this.messageCode = messageCode;
        this.scrollView = scrollView;
    }

    @Override
    public final void onClick(View v) {
        scrollView.smoothScrollTo(0, 0);
        Intent intent = new Intent(adapter.context, EditActivity.class);
        intent.putExtra("messageCode", messageCode);
        // ownerCode comes from the adapter, meaning the list owner, not from the row's own state.
        intent.putExtra("ownerCode", adapter.ownerCode);
        adapter.context.startActivity(intent);
    }
}
