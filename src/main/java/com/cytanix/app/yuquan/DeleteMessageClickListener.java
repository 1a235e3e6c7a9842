/*
 * Handles a row's delete button: it slides the row back closed and removes that single message
 * from the provider by its _id.
 */
package com.cytanix.app.yuquan;

import android.view.View;

import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.provider.tables.Cycles;

final class DeleteMessageClickListener implements View.OnClickListener {

    final MessageListAdapter adapter;
    
    private final int messageId;
    private final HorizontalSlideScrollView scrollView;

    public DeleteMessageClickListener(MessageListAdapter adapter, HorizontalSlideScrollView scrollView, int messageId) {
        this.adapter = adapter;
        this.messageId = messageId;
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
    	scrollView.smoothScrollTo(0, 0);
    	// Cleared so the load that follows a single delete is not treated by loadItems as a
    	// clear-all.
    	adapter.refreshPending = false;
    	// messageId is the row's rowId passed from getView, so an id of 42 gives the selection
    	// "_id=42", which matches exactly one row.
    	adapter.context.getContentResolver().delete(Cycles.CycleMessage.CONTENT_URI, "_id=" + messageId, null);
    }
    
}
