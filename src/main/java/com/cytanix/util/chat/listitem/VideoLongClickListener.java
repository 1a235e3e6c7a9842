/*
 * Handles a long press on a video bubble. It records the item's direction and a new MediaInfo in
 * the layout, and decides which options the dialog offers. It then wires six click listeners that
 * share the same layout and dialog, and shows the dialog. It returns false, so the long press is
 * not reported as consumed.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.params.MediaInfo;

/** 长按响应 */
final class VideoLongClickListener implements View.OnLongClickListener {
	
	final VideoChatLayout layout;
	final Context context;
	final int position;
	final AbstractEasyMap item;
	
	VideoLongClickListener(VideoChatLayout layout, Context context, int position, AbstractEasyMap item) {
		this.layout = layout;
		this.context = context;
		this.position = position;
		this.item = item;
	}
	
	@Override
	public boolean onLongClick(View v) {
		try {
			String content = item.getString("content");
			layout.isSend = item.getString("isSend");
			String state = item.getString("state");
			String messageCode = item.getString("messageCode");
			// A non-numeric size, duration or senderCode throws into the catch below, so no dialog
			// appears.
			int size = Integer.parseInt(item.getString("size"));
			int duration = Integer.parseInt(item.getString("duration"));
			String description = item.getString("description");
			layout.mediaInfo = new MediaInfo();
			layout.mediaInfo.path = content;
			layout.mediaInfo.size = size;
			layout.mediaInfo.len = duration;
			layout.mediaInfo.name = description;
			// True for outgoing items (isSend null or "1") whose state is present and not "0". For
			// example, isSend "1" with state "-9" gives true, and with state "0" gives false.
			boolean sendCamera = (layout.isSend == null || layout.isSend.equals(String.valueOf(1))) && state != null && !state.equals(String.valueOf(0));
			short session = layout.chatLayout.getChatParams().sSession;
			// 他人发来的消息，且处于这些会话类型时才可举报
			boolean needReport = Long.parseLong(item.getString("senderCode")) != layout.callback.getAppCore().getPlayerCode()
					&& (session == 2 || session == 23 || session == 13 || session == 9 || session == 26 || session == 27);
			
			ChatOptionsDialog dialog = new ChatOptionsDialog(context, 2, sendCamera, needReport);
			layout.callback.beforeShowOptions();
			dialog.setFifthClickListener(new MessageDeleteListener2(layout, position, context, item, dialog));
			dialog.setSecondClickListener(new SaveVideoListener(layout, content, messageCode, description, context, dialog));
			dialog.setFourthClickListener(new MessageRemoveListener(layout, context, item, dialog, position));
			dialog.setFirstClickListener(new DismissListener(layout, dialog));
			dialog.setThirdClickListener(new ForwardVideoClickListener(layout, content, messageCode, context, dialog));
			dialog.setSixthClickListener(new DownloadVideoClickListener(layout, context, position, item, dialog));
			dialog.show();
		} catch (Exception e) {
			String log = "Exception:" + e;
		}
		return false;
	}

}
