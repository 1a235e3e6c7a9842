/*
 * Toggles the activity's popup menu. On the first click it builds the menu, using pendingState as
 * its height and the activity as the item callback.
 */
package com.cytanix.app.yubao.menu;

import android.view.Gravity;
import android.view.View;

/** 菜单点击事件处理 */
final class MenuClickListener implements View.OnClickListener {

    final YubaoInfoActivity activity;
    
    MenuClickListener(YubaoInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The popup is built only once, so a later change to pendingState does not resize it.
            if (activity.popupWindow == null) {
                YubaoMenuPopup menuPopup = new YubaoMenuPopup(activity, activity.pendingState, activity);
                activity.popupWindow = menuPopup.getPopupWindow();
            }
            
            if (activity.popupWindow.isShowing()) {
                activity.popupWindow.dismiss();
            } else {
                activity.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
       
        } catch (Exception e) {
            String message = "menuIvOnClickListener, Exception:" + e;
        }
    }
    
}
