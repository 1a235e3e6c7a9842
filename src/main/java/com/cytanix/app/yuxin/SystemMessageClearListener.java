/*
 * Click handler that clears system messages. It broadcasts a list update built from fixed values,
 * deletes the matching rows from the list table and the system message table, then closes the
 * dialog.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.YuxinListBroadcastData;
import com.cytanix.util.provider.tables.Chat.SystemMessage;
import com.cytanix.util.provider.tables.Chat.YuxinItem;
import com.cytanix.util.widget.utils.PromptDialog;

final class SystemMessageClearListener implements View.OnClickListener {

	final SystemMessageActivity activity;
	final PromptDialog dialog;

	SystemMessageClearListener(SystemMessageActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The broadcast uses session 4 and owner 10000, the same values the deletes below use.
		long lSelfCode = 10000;
		short session = 4;
		long messageCode = 4;
		int type = 7;
		boolean isTopOpreation = true;
		YuxinListBroadcastData data = new YuxinListBroadcastData();
		data.lMessageCode = messageCode;
		data.lOwnerCode = lSelfCode;
		data.sSession = session;
		data.iType = type;
		data.isTopOpreation = isTopOpreation;
		new OperationBase();
		// The broadcast goes out before the rows are deleted.
		OperationBase.sendYuxinListBroadcast(data, activity);
		
		// 删除鱼信列表中的消息
		activity.getContentResolver().delete(YuxinItem.CONTENT_URI,
				"sSession=" + session + " and lOwnerCode != 10000", null);
		// 删除系统消息列表中的消息
		activity.getContentResolver().delete(SystemMessage.CONTENT_URI, "session=" + session, null);
		// The dialog closes only after both deletes have returned.
		dialog.dismiss();
	}
	
}
