/*
 * Handles confirmation in the share dialog by first storing the entered remark. For action 0, the
 * page's fields are packed into params and then either sent to the receivers or broadcast to start
 * a chat. For action 1, another operation is started on the activity. The dialog is dismissed
 * after either branch, or when neither branch applies.
 */
package com.cytanix.app.yubao.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.widget.utils.PromptDialog;

/** 分享点击 */
final class ShareClickListener implements View.OnClickListener {

    final YubaoInfoActivity activity;
    final PromptDialog dialog;
    final int action;
    final ReceiverParams params;
    final Context context;
    final boolean retransmit;
    
    ShareClickListener(YubaoInfoActivity activity, PromptDialog dialog, int action, ReceiverParams params, Context context, boolean retransmit) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
        this.params = params;
        this.context = context;
        this.retransmit = retransmit;
    }

    @Override
    public void onClick(View v) {
        activity.webInfo.remark = dialog.getInputText();
        
        if (action == 0 && null != params && null != context) {
            // Fields are joined with the <###> separator in a fixed order (url, savePath, title,
            // description, timestamp, remark, picType), and the receiver must split them in the
            // same order. A null field becomes the text null.
            params.obj = activity.webInfo.url + "<###>" + 
                         activity.webInfo.savePath + "<###>" + 
                         activity.webInfo.title + "<###>" + 
                         activity.webInfo.description + "<###>" + 
                         activity.webInfo.timestamp + "<###>" +
                         activity.webInfo.remark + "<###>" +
                         activity.webInfo.picType;

            // Both branches finish context, which is cast to Activity; the broadcast branch also
            // finishes this activity.
            if (retransmit) {
                activity.sendToReceivers(params);
                Toast.makeText(context, R.string.chat_retransmission, Toast.LENGTH_SHORT).show();
                ((Activity) context).finish();
                
            } else {
                Intent intent = new Intent("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
                intent.putExtra(ReceiverParams.class.getSimpleName(), params);
                context.sendBroadcast(intent);
                ((Activity) context).finish();
                activity.finish();
            }
            
        } else if (action == 1) {
            activity.startNetaOperation(0, 1);
        }
        
        dialog.dismiss();
    }
    
}
