/*
 * Handles a tap on a video bubble. It resolves the video and thumbnail paths, using the message
 * code for received items, and stores the item's details in the layout. It opens the player when
 * the file is complete. For an incomplete received video it shows the layout's shared download
 * preview with a DownloadTask. Any exception is caught, and the tap then does nothing more.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.camera.VideoChooseDialog;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.struct.packet.FileRecord;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;

/** 进入播放 */
final class VideoClickListener implements View.OnClickListener {
	
	final VideoChatLayout layout;
	final Context context;
	final int position;
	final AbstractEasyMap item;
	
	VideoClickListener(VideoChatLayout layout, Context context, int position, AbstractEasyMap item) {
		this.layout = layout;
		this.context = context;
		this.position = position;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		try {
			String content = item.getString("content");
			String isSend = item.getString("isSend");
			String messageCode = item.getString("messageCode");
			String thumb = content + "thumb";
			if (isSend != null && isSend.equals(String.valueOf(0))) {
				AppCore application = (AppCore) context.getApplicationContext();
				content = ChatParams.getRecvVideoRaw(application, messageCode);
				thumb = ChatParams.getRecvVideoThumb(application, messageCode);
			}
			
			String reserve = item.getString("reserve2");
			String description = item.getString("description");
			layout.localPath = content;
			layout.reserve = reserve;
			layout.description = description;
			layout.duration = Integer.parseInt(item.getString("duration"));
			File file = new File(content);
			long length = file.length();
			FileRecord record = TransmitRecordDao.queryRecordMsgLink(context, Long.parseLong(messageCode));
			// The expected size is the transfer record's rawLen minus 8, so rawLen 1008 needs at
			// least 1000 bytes. With no record it is the file's own length, so any existing file
			// counts as complete.
			long contentLen = record != null ? record.rawLen - 8 : length;
			if (file.exists() && file.length() >= contentLen) {
				layout.openVideo(content, reserve, description, layout.duration);
			} else if (isSend != null && isSend.equals(String.valueOf(0))) {
				// Only received videos reach this branch; an incomplete outgoing file is ignored.
				if (layout.mediaDownloader == null) {
					layout.mediaDownloader = new VideoChooseDialog(layout.callback.getHostActivity(), null);
				}
				layout.mediaDownloader.showPreview(new DownloadTask(layout, position),thumb, messageCode);
			}
		} catch (Exception e) {
			String log = "Exception:" + e;
		}

	}
	
}
