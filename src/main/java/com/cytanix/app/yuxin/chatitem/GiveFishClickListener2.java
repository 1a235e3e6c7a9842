/*
 * On tap, prepares a confirmation prompt offering to give fish to the user identified by
 * targetCode. It reads the host activity, app core, session and group from the panel at tap time.
 * It then hands them, with the target code and the prompt itself, to a GiveFishClickListener that
 * is installed as the prompt's confirm action.
 */
package com.cytanix.app.yuxin.chatitem;

import android.app.Activity;
import android.view.View;

import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.PromptDialog;

final class GiveFishClickListener2 implements View.OnClickListener {
    final MusicListItem panel;
    final long targetCode;

    GiveFishClickListener2(MusicListItem panel, long targetCode) {
        this.panel = panel;
        this.targetCode = targetCode;
    }

    public final void onClick(View view) {
        final MusicListItem item = panel;
        final Activity activity = panel.callback.getHostActivity();
        final AppCore core = panel.callback.getAppCore();
        final short session = panel.chatLayout.getChatParams().sSession;
        final long group = panel.chatLayout.getChatParams().lGroup;
        final long receiverCode = targetCode;
        PromptDialog promptDialog = new PromptDialog(activity, 1);
        // The amount in the middle of the text comes from FishDataAccess with the fixed arguments
        // 14 and 25, placed between the two literal phrases.
        promptDialog.setScaledContentText("好听就送给他" + FishDataAccess.getFishNameTotalByType(activity, 14, 25) + "g鱼");
        promptDialog.setConfirmListener(new GiveFishClickListener(item, session, core, group, receiverCode, activity, promptDialog));
    }

}
