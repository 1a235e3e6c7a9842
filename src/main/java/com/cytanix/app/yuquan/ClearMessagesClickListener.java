/*
 * Handles the confirm button of the clear-all prompt: it closes the dialog, flags the list
 * adapter, then deletes every message row through the content provider.
 */
package com.cytanix.app.yuquan;

import android.view.View;

import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.widget.utils.PromptDialog;

final class ClearMessagesClickListener implements View.OnClickListener {
    
    final MessageActivity activity;
    final PromptDialog dialog;
    
    ClearMessagesClickListener(MessageActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        MessageListAdapter adapter = (MessageListAdapter)activity.fragment; 
        // Set before the delete so that when loadItems next runs it posts a message that empties
        // the list instead of keeping old rows.
        adapter.markRefreshPending(true);
        activity.application.getContentResolver().delete(Cycles.CycleMessage.CONTENT_URI, null, null);
    }
}
