/*
 * Long-click handler for one item. When the adapter's single action dialog is idle, it sets Copy
 * visible and Report and Collect gone, puts the message code into the item's updateTime and 0 into
 * state, then asks YuquanHelper to show the dialog.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.LongClickHandler;

final class PopupOpenCallback implements LongClickHandler {

    final ImageDetailAdapter outer;
    final ViewState item;
    
    PopupOpenCallback(ImageDetailAdapter outer, ViewState item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final boolean handleLongClick() {
        if (!outer.loadingDialog.isShowing()) {
            outer.loadingDialog.setCopyVisible(View.VISIBLE);
            outer.loadingDialog.setReportVisible(View.GONE);
            outer.loadingDialog.setCollectVisible(View.GONE);
            // These two assignments must come before showActionDialog, which receives the item.
            item.updateTime = item.listState.code;
            item.state = 0;
            
            YuquanHelper.showActionDialog(outer.context, outer.loadingDialog, item, outer.host);
        }
        
        // Returns true whether the dialog opened or not.
        return true;
    }
    
}
