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
        // Clears the map's markers and the detail popup before closing the dialog.
        activity.mapView.clearMarkers();
        activity.dismissDetailPopup();
        activity.mTypeOutWorkDialog.dismiss();
    }

}
