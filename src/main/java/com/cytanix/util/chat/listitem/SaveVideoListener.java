/*
 * Click listener that copies a chat video into cytanix/video on the SD card and asks the media
 * scanner to index it. The source is the given path for sent messages (isSend 1) or the
 * received-video raw path for the message code when isSend is 0, and is stored into the layout's
 * localPath. A missing source file shows a failure toast instead; the dialog is dismissed in every
 * case.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.image.FileUtils;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.params.ChatParams;

import java.io.File;

/**
 * 保存的监听
 */
final class SaveVideoListener implements View.OnClickListener {
	
	final VideoChatLayout owner;
	final String path;
	final String messageCode;
	final String fileName;
	final Context context;
	final ChatOptionsDialog dialog;
	
	SaveVideoListener(VideoChatLayout layout, String path, String messageCode, 
			String fileName, Context context, ChatOptionsDialog dialog) {
		this.owner = layout;
		this.path = path;
		this.messageCode = messageCode;
		this.fileName = fileName;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (owner.isSend.equals(String.valueOf(1))) {//我发
			owner.localPath = path;
		} else if (owner.isSend.equals(String.valueOf(0))) {//我收 
			owner.localPath = ChatParams.getRecvVideoRaw(owner.callback.getAppCore(), messageCode);
		}
		// If isSend is neither 0 nor 1, localPath keeps whatever value it already had.
		File file = new File(owner.localPath);
		if (file.exists()) {
			String count = BitmapUtil.getSdcardPath() + "cytanix/video";
			new File(count).mkdirs();
			// The default name is the source file name plus .mp4, e.g. abc becomes
			// cytanix/video/abc.mp4. A trimmed, non-blank fileName other than the text "null"
			// replaces it.
			String str = count + "/" + file.getName() + ".mp4";
			if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(fileName.trim()) && !fileName.equals("null")) {
				str = count + "/" + fileName.trim() + ".mp4";
			}
			FileUtils.copyFile(owner.localPath, str);
			Toast.makeText(context, "已保存到：" + str, 500).show();
			// Scan requests go out for both the folder and the copied file.
			Uri uriDir = Uri.parse("file://" + count);
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriDir ));
			Uri sdRoot = Uri.parse("file://" + str);
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sdRoot));
		} else {
			Toast.makeText(context, "保存失败！请先下载视频文件...", 500).show();
		}
		dialog.dismiss();
	}

}
