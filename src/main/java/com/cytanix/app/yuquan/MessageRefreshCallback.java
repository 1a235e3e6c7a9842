/*
 * A list refresh callback: when a refresh starts it closes any swiped-open message row, and when
 * it stops it does nothing.
 */
package com.cytanix.app.yuquan;

final class MessageRefreshCallback implements ListCallback {
    
    final MessageActivity activity;
    
    MessageRefreshCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        MessageListAdapter adapter = ((MessageListAdapter)activity.fragment);
        adapter.closeScrolledItem();
    }

    @Override
    public void onStop() {
        
    }

}
