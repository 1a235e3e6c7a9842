/*
 * Handles a click on a match item. The owner goes to the main Yutang screen. Anyone else gets in
 * only while CycleDatabase.getIndex returns 0 for the message, either directly through the host or
 * through a TransportDialog depending on hasRole4101. Any other index shows a long toast saying
 * the match has ended.
 */
package com.cytanix.app.yuquan.image;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cytanix.app.yuquan.helper.TransportDialog;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.FriendDataHelper;

final class MatchClickListener implements View.OnClickListener {

    final ImageDetailAdapter outer;
    final ViewState item;
    
    MatchClickListener(ImageDetailAdapter outer, ViewState item) {
        this.outer = outer;
        this.item = item;
    }

    @Override public final void onClick(View v) {
        if (item.listState.ownerCode == outer.app.getAccountCode()) {
            Intent zhanghuIntent = new Intent(outer.context, YutangMainActivtiy.class);
            outer.context.startActivity(zhanghuIntent);
        }
        else {
            // Only an index of exactly 0 counts as still running; any other value, such as 1,
            // takes the toast branch.
            boolean inProgress = CycleDatabase.getIndex(outer.app, item.listState.code) == 0 ? true : false;
            
            if (inProgress) {
                // When hasRole4101 is false the visit starts directly; when true,
                // TransportDialog handles it.
                if (!FriendDataHelper.hasRole4101(outer.app, outer.app.getAccountCode())) {
                    outer.host.openYutang(item.listState.code, item.listState.ownerCode, (byte) 1);
                } 
                else {
                    // The message code, owner code and host are handed to the dialog; this
                    // listener does nothing after constructing it.
                    new TransportDialog(outer.context, item.listState.code, item.listState.ownerCode, outer.host);
                }
            }
            else {
                String msg = "比赛已经结束";
                Toast.makeText(outer.context, msg, Toast.LENGTH_LONG).show();
            }
        }
    }
    
}
