/*
 * Fills a confirmation dialog's text once a member's name has loaded, asking whether to remove
 * that name from the club black list. The index argument is ignored.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringCallback;

final class BlackListConfirmCallback implements StringCallback {
    
    final ClubBlackListActivity activity;
    
    final PromptDialog dialog;

    BlackListConfirmCallback(ClubBlackListActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onTextLoaded(int index, String name) {
        dialog.setScaledContentText("您确定把" + name + "移出鱼吧黑名单？");
    }
}
