/*
 * Lets the sender stop an outgoing video while it is still sending. It reads the message code from
 * the list item and asks the host callback whether that message can still be cancelled. Only if it
 * can, it marks the message through ChatMessageDao and shows a toast.
 */
package com.cytanix.util.chat.listitem;

import android.view.View;
import android.widget.Toast;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.StringRes;
import com.cytanix.util.data.ChatMessageDao;

/** 录制后的手动暂停 */
final class CancelVideoClickListener implements View.OnClickListener {

	final VideoChatLayout layout;
	final AbstractEasyMap item;
	
	CancelVideoClickListener(VideoChatLayout layout, AbstractEasyMap item) {
		this.layout = layout;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// parseLong throws NumberFormatException if the item has no numeric messageCode, and
		// nothing here catches it.
		long messageCode = Long.parseLong(item.getString("messageCode"));
		boolean canCancel = layout.callback.canCancelMessage(messageCode);
		String log = "cancel ," + canCancel;
		if (canCancel) {
			ChatMessageDao.setLongitudeFlag(layout.callback.getAppCore(), layout.chatLayout.getChatParams(), messageCode);
			Toast.makeText(layout.callback.getAppCore(), StringRes.sendCancelled, Toast.LENGTH_LONG).show();
		}
	}

}
