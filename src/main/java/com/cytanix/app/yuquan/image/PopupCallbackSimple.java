/*
 * Long-click handler for one item. If the adapter's shared action dialog is not already showing,
 * it turns Copy on and Report off, stamps the item and shows the dialog through YuquanHelper.
 * Unlike most sibling callbacks, it leaves Collect as the last caller set it.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.LongClickHandler;

final class PopupCallbackSimple implements LongClickHandler {

    final ImageDetailAdapter outer;
    final ViewState item;
    
    PopupCallbackSimple(ImageDetailAdapter outer, ViewState item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final boolean handleLongClick() {
        if (!outer.loadingDialog.isShowing()) {
            outer.loadingDialog.setCopyVisible(View.VISIBLE);
            outer.loadingDialog.setReportVisible(View.GONE);
            
            // The helper reads the item after updateTime is set to the message code and state is
            // reset to 0.
            item.updateTime = item.listState.code;
            item.state = 0;
            
            YuquanHelper.showActionDialog(outer.context, outer.loadingDialog, item, outer.host);
        }
        
        // true consumes the long click even when the dialog was already open.
        return true;
    }
    
}
