/*
 * List callback for the image detail screen. Start does nothing, while stop moves focus to the
 * list, dismisses any adapter popup and hides the editor if it is visible.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.app.yuquan.ListCallback;

final class ImageDetailCallback implements ListCallback {

    final YuquanImageDetailActivity activity;
    
    ImageDetailCallback(YuquanImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
        if (!activity.listView.hasFocus()) {
            activity.listView.requestFocus();
        }
        
        // The adapter may not exist yet when the list stops, so it is null-checked first.
        if (activity.adapter != null) {
            activity.adapter.dismissPopup();
        }
        
        if (activity.editLayout.getVisibility() == View.VISIBLE) {
            activity.hideEditor();
        }
    }
}
