package com.cytanix.app.yuquan.image;

import com.cytanix.app.yuquan.ActionCallback;

final class RefreshCallback implements ActionCallback {

    final YuquanImageDetailActivity activity;
    
    RefreshCallback(YuquanImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        // Asks the adapter for the items older than the last one it shows.
        final long size = activity.adapter.getLastItemTime();
        
        activity.adapter.requestCode(size);
    }
    
}
