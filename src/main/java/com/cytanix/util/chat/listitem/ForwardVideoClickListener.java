/*
 * Forward action of the video options dialog. It uses the layout's isSend flag to pick the local
 * file to forward and checks that the file exists. It then writes the path into the layout's
 * shared mediaInfo and starts SelectReTransmitActivity for a result. The intent carries the media
 * info, a type and the current chat's sender and group codes.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cytanix.util.StringRes;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.select.SelectReTransmitActivity;
import com.cytanix.util.widget.utils.BaseActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 转发 */
final class ForwardVideoClickListener implements View.OnClickListener {

	final VideoChatLayout layout;
	final String localPath;
	final String messageCode;
	final Context context;
	final ChatOptionsDialog dialog;

	ForwardVideoClickListener(VideoChatLayout layout, String localPath, String messageCode, Context context, ChatOptionsDialog dialog) {
		this.layout = layout;
		this.localPath = localPath;
		this.messageCode = messageCode;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// isSend is set by VideoLongClickListener before this dialog opens. For "1" (sent) the
		// content path is the file itself, and for "0" (received) the raw file path comes from the
		// message code. Any other value leaves the layout's previous localPath in place.
		if (layout.isSend.equals(String.valueOf(1))) {
			layout.localPath = localPath;
		} else if (layout.isSend.equals(String.valueOf(0))) {
			layout.localPath = ChatParams.getRecvVideoRaw(layout.callback.getAppCore(), messageCode);
		}

		if (!new File(layout.localPath).exists()) {
			Toast.makeText(context, context.getResources().getString(StringRes.fileNotFound), 500).show();
			dialog.dismiss();
		} else {
			layout.mediaInfo.path = layout.localPath;
			dialog.dismiss();
			Intent intent = new Intent(context, SelectReTransmitActivity.class);
			intent.putExtra("info", layout.mediaInfo);
			intent.putExtra("type", 5);
			List<Long> codes = new ArrayList<Long>();
			codes.add(layout.chatLayout.getChatParams().lSenderCode);
			codes.add(layout.chatLayout.getChatParams().lGroup);
			intent.putExtra("code", (Serializable) codes);
			((BaseActivity) context).startActivityForResult(intent, 916);

		}
	}

}
