/*
 * Routes a click on one item by its list type. Type 157 opens TowerActivity, and 149 opens the
 * viewer's own Yutang screen or asks the host to open another owner's. Type 158 opens
 * YuzaiHelpActivity with the item's lines. For 158, a viewer who is not the owner and has no
 * hasFlag25 for the message gets a PromptDialog instead, whose confirm listener is
 * ConfirmClickListener. Any other type does nothing.
 */
package com.cytanix.app.yuquan.image;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cytanix.app.tower.TowerActivity;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.widget.utils.PromptDialog;

final class ItemClickListener implements View.OnClickListener {

    final ImageDetailAdapter outer;
    final ViewState item;
    
    ItemClickListener(ImageDetailAdapter outer, ViewState item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (item.listState.type == 157) {
            Intent towerIntent = new Intent(outer.context, TowerActivity.class);
            
            // The fixed from value of 2 goes with the message code and the owner code as the
            // target.
            towerIntent.putExtra("from", 2);
            towerIntent.putExtra("msgcode", item.listState.code);
            towerIntent.putExtra("toCode", item.listState.ownerCode);
            outer.context.startActivity(towerIntent);
        }
        else if (item.listState.type == 149) {
            // If the item belongs to the signed-in account, the main Yutang screen opens with no
            // extras; otherwise the host opens the owner's page for this message.
            if (item.listState.ownerCode == outer.app.getAccountCode()) {
                outer.context.startActivity(new Intent(outer.context, YutangMainActivtiy.class));
            } 
            else {
                outer.host.openYutang(item.listState.code, item.listState.ownerCode, (byte) 1);
            }
        } 
        else if (item.listState.type == 158) {
            // Null or empty location (the post's lines) becomes "" so split always has a string. "" splits to one
            // empty element.
            if (TextUtils.isEmpty(item.listState.location)) {
                item.listState.location = "";
            }
            
            // Viewers who are not the owner go straight in only when hasFlag25 is set for this
            // message and account. Otherwise a prompt is built whose confirm button calls
            // showFirework.
            if (item.listState.ownerCode != outer.app.getAccountCode()) {
                if (CycleDatabase.hasFlag25(outer.app, item.listState.code, outer.app.getAccountCode())) {
                    Intent intent = new Intent(outer.context, YuzaiHelpActivity.class);
                    intent.putExtra("from", 12);
                    // relatedCode is narrowed to int for this extra, so a value outside the int
                    // range arrives truncated.
                    intent.putExtra("code", (int) item.listState.relatedCode);
                    // The lines are split on "&&", so "a&&b" gives ["a", "b"].
                    intent.putExtra("desc", item.listState.location.split("&&"));
                    // SINGLE_TOP reuses a YuzaiHelpActivity already on top of the task instead of
                    // stacking a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    outer.context.startActivity(intent);
                    
                }
                else {
                    PromptDialog dialog = new PromptDialog(outer.context, 1);
                    dialog.setScaledContentText("每次观看烟火送祝福需花费您10克鱼");
                    // The confirm listener gets this listener and the dialog, so it can read the
                    // item's listState and dismiss the dialog after its call.
                    dialog.setConfirmListener(new ConfirmClickListener(this, dialog));
                }
            }
            else {
                // The owner skips both the flag check and the prompt and always opens the help
                // screen with the same extras as above.
                Intent intent = new Intent(outer.context, YuzaiHelpActivity.class);
                intent.putExtra("from", 12);
                intent.putExtra("code", (int) item.listState.relatedCode);
                intent.putExtra("desc", item.listState.location.split("&&"));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                outer.context.startActivity(intent);
            }
        }
    }
}
