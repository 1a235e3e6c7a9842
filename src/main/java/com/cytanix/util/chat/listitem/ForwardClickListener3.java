/*
 * Forward action for an image message. It resolves the image file from the message's direction and
 * writes it to ImageChatLayout.currentImagePath. If that file is missing, it shows a toast. If the
 * file exists, it starts the receiver-selection screen for a result. The path it stores is read
 * back by ReceiverConfirmListener2 once receivers are confirmed.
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
import java.util.ArrayList;

final class ForwardClickListener3 implements View.OnClickListener {
	final ImageChatLayout imageChatLayout;
	final String content;
	final String messageCode;
	final Context context;
	final ChatOptionsDialog dialog;
	
	ForwardClickListener3(ImageChatLayout imageChatLayout, String chatContent, String messageCode, 
			Context context, ChatOptionsDialog dialog) {
		this.imageChatLayout = imageChatLayout;
		this.content = chatContent;
		this.messageCode = messageCode;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// sendFlag holds the "isSend" string of the item most recently bound by onBindItem. "1"
		// means the content field is the local file path. "0" means the path is derived from the
		// message code. Any other value leaves the previous currentImagePath in place.
		if (imageChatLayout.sendFlag.equals(String.valueOf(1))) {
			imageChatLayout.currentImagePath = content;
		} else if (imageChatLayout.sendFlag != null && imageChatLayout.sendFlag.equals(String.valueOf(0))) {
			imageChatLayout.currentImagePath = ChatParams.getRecvImgScreen(imageChatLayout.callback.getAppCore(), messageCode);
		}
		// A missing file only closes the dialog, after the toast. No activity is started.
		if (!new File(imageChatLayout.currentImagePath).exists()) {
			Toast.makeText(context, context.getResources().getString(StringRes.image_not_exist), 500).show();
			dialog.dismiss();
		} else {
			dialog.dismiss();
			Intent intent = new Intent(context, SelectReTransmitActivity.class);
			intent.putExtra("info", imageChatLayout.currentImagePath); 
			intent.putExtra("type", 1);
			
			// The list carries two codes in a fixed order: the sender code first, then the group
			// code.
			ArrayList<Long> codes = new ArrayList<Long>();
			codes.add(imageChatLayout.chatLayout.getChatParams().lSenderCode );
			codes.add(imageChatLayout.chatLayout.getChatParams().lGroup );
			
			intent.putExtra("code", codes);
			
			((BaseActivity) context).startActivityForResult(intent, 916);
		}
	}
}
