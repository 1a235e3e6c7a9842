/*
 * Runs when the user confirms the receiver prompt. It packs the group flags, receivers and the
 * owner's content into ReceiverParams. A new group is sent through the owner's callback with a
 * toast. Otherwise the params go out in a broadcast with a start-chat action. Both paths dismiss
 * the prompt and finish the activity.
 */
package com.cytanix.util.chat.listitem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cytanix.util.StringRes;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.List;

/**
 * Confirms sending owner.content (optType 4) to the chosen receivers. In both branches context
 * must be an Activity, since it is cast and finished.
 */
final class SelectionConfirmClickListener implements View.OnClickListener {
    final WordsChatItem owner;
    final boolean isGroup;
    final boolean newGroup;
    /**
     * Raw list of receiver maps, placed unchanged into the params.
     */
    final List receivers;
    final PromptDialog dialog;
    final Context context;

    SelectionConfirmClickListener(WordsChatItem wordsChatLayout, boolean isGroup, boolean newGroup, List receivers,
            PromptDialog dialog, Context context) {
        this.owner = wordsChatLayout;
        this.isGroup = isGroup;
        this.newGroup = newGroup;
        this.receivers = receivers;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {

        ReceiverParams params = new ReceiverParams();
        params.isGroup = isGroup;
        params.newGroup = newGroup;
        params.receivers = receivers;
        params.optType = 4;
        params.obj = owner.content;
        
        // Only the broadcast path carries the params as an intent extra, which needs
        // ReceiverParams to be Parcelable or Serializable.
        if (newGroup) {
            owner.callback.sendToReceivers(params);
            dialog.dismiss();
            Toast.makeText(context, StringRes.N, Toast.LENGTH_SHORT).show();
            ((Activity) context).finish();
        } else {
            Intent intent = new Intent("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
            intent.putExtra("ReceiverParams", params);
            context.sendBroadcast(intent);
            dialog.dismiss();
            ((Activity) context).finish();
        }
    }
}
