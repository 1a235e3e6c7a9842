package com.cytanix.app.nfacework;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 菜单项点击事件
 */
final class ChatMenuClickListener implements OnClickListener {
    final FaceNChatsActivity activity;
    
    ChatMenuClickListener(FaceNChatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Resets the map view and opens chat detail with null before closing the dialog.
        activity.mapView.reset();
        activity.showChatDetail(null);
        activity.dialog.dismiss();
    }

}
