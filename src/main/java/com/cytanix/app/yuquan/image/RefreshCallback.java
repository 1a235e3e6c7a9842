package com.cytanix.app.yuquan.image;

import com.cytanix.app.yuquan.ActionCallback;

final class RefreshCallback implements ActionCallback {

    final YuquanImageDetailActivity activity;
    
    RefreshCallback(YuquanImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        // Refreshes the adapter by updating it to the size it already reports.
        final int size = activity.adapter.getSize();
        
        activity.adapter.update(size);
    }
    
}
