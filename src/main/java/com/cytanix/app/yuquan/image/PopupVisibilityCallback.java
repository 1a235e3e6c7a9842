/*
 * Long-click handler for one item whose action dialog depends on ownership. If the adapter's
 * shared dialog is not showing, Copy is turned on, and Report appears only when someone other than
 * the owner is viewing. The item is then stamped and the dialog is shown through YuquanHelper.
 * Collect's visibility is not touched here.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.LongClickHandler;

final class PopupVisibilityCallback implements LongClickHandler {

    final ImageDetailAdapter outer;
    final ViewState item;
    
    PopupVisibilityCallback(ImageDetailAdapter outer, ViewState item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final boolean handleLongClick() {
        if (!outer.loadingDialog.isShowing()) {
            outer.loadingDialog.setCopyVisible(View.VISIBLE);
            
            // A signed-in owner never sees Report on their own item; any other account does.
            if (item.listState.ownerCode == outer.app.getAccountCode()) {
                outer.loadingDialog.setReportVisible(View.GONE);
            } 
            else {
                outer.loadingDialog.setReportVisible(View.VISIBLE);
            }
            
            // updateTime takes the message code and state goes to 0 before the helper runs.
            item.updateTime = item.listState.code;
            item.state = 0;
            
            YuquanHelper.showActionDialog(outer.context, outer.loadingDialog, item, outer.host);
        }
        
        return true;
    }
}
