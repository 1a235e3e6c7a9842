/*
 * Confirm button of the share prompt in UrlWebViewActivity; it first saves the dialog's input as
 * the page remark. For type 0 it packs the page info into the receiver params and then either
 * sends directly through the activity or broadcasts a start-chat intent. For type 1 it starts an
 * operation on the activity instead. The dialog is dismissed after whichever branch runs.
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

final class ReceiverConfirmListener implements View.OnClickListener {

	final Context context;
	final ReceiverParams params;
	final PromptDialog dialog;
	final int type;
	final boolean directSend;
	final UrlWebViewActivity activity;
	
	ReceiverConfirmListener(UrlWebViewActivity activity, PromptDialog dialog, int actionType, ReceiverParams params, Context context, boolean directSend) {
		this.activity = activity;
		this.dialog = dialog;
		this.type = actionType;
		this.params = params;
		this.context = context;
		this.directSend = directSend;
	}
	
	@Override
	public void onClick(View v) {
		activity.webInfo.remark = dialog.getInputText();
		if (type == 0) {
			// With null params or context, type 0 only saves the remark and dismisses the dialog.
			if (params != null && context != null) {
				// Seven fields are joined by "<###>" in this order: url, savePath, description
				// twice, title, remark and picUrl.
				params.obj = activity.webInfo.url + "<###>" + activity.webInfo.savePath + "<###>" + activity.webInfo.description 
						+ "<###>" + activity.webInfo.description + "<###>" + activity.webInfo.title + "<###>" + activity.webInfo.remark + "<###>" + activity.webInfo.picUrl;//附上网址和图片
				if (directSend) {
					activity.sendToReceivers(params);
					Toast.makeText(context, StringRes.sendDone, Toast.LENGTH_SHORT).show();
					((Activity) context).finish();
				} else {
					Intent intent = new Intent("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
					intent.putExtra("ReceiverParams", params);
					context.sendBroadcast(intent);
					((Activity) context).finish();
					activity.finish();
				}
			}
		} else if (type == 1) {
			activity.startNetaOperation(0, Integer.valueOf(1));
		}
		dialog.dismiss();
	}
	
}
