/*
 * Handles a click on one comment or rank entry. Type 7 does nothing. When code is the signed-in
 * account, the first click builds a CommentDeleteMenuDialog and passes it to
 * showOperateDialogIfIdle. Later clicks reload the message for sourceCode and show that dialog's
 * menu for targetCode if it is not already showing. Any other nonzero code goes to the host's
 * onEvent.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.app.yuquan.helper.CommentDeleteMenuDialog;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.struct.ledger2.MessageStruct;

final class RankClickListener implements View.OnClickListener {

    final ImageDetailAdapter outer;
    final int type;
    final long code;
    final long sourceCode;
    final long targetCode;
    final ViewState item;
    
    /**
     * Created lazily on the first click by the owner and kept, so later clicks reuse one dialog.
     */
    CommentDeleteMenuDialog dialog;
    
    RankClickListener(ImageDetailAdapter outer, int type, long code, long sourceCode, long targetCode, ViewState item) {
        this.outer = outer;
        this.type = type;
        this.code = code;
        this.sourceCode = sourceCode;
        this.targetCode = targetCode;
        this.item = item;
        this.dialog = null;
    }

    @Override
    public final void onClick(View v) {
        if (type != 7) {
            if (code == outer.app.getAccountCode()) {
                if (dialog == null) {
                    dialog = new CommentDeleteMenuDialog(outer.context);
                    YuquanHelper.showOperateDialogIfIdle(outer.context, dialog, sourceCode, targetCode, code, 
                            outer.host, v.getBottom());
                } 
                else if (dialog != null && !dialog.isShowing()) {
                    // Reloaded on each later click, so the menu gets the current message for
                    // sourceCode.
                    MessageStruct msg = CycleDatabase.getCycle(outer.context, sourceCode);
                    dialog.showMenu(msg, targetCode);
                }
            } 
            else if (code != 0) {
                // The clicked view's bottom edge, in its parent's coordinates, is passed with the
                // list state and code.
                outer.host.onEvent(item.listState, 1, code, v.getBottom());
            }
        }
    }
    
}
