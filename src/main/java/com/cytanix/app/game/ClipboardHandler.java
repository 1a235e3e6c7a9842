/*
 * Main-looper handler that reads the clipboard of the AppCore passed in msg.obj, stores the text
 * in GameActivity.clipMsg and passes it to the native sendPasteMsg; with no text an empty string
 * is used.
 */
package com.cytanix.app.game;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cytanix.util.widget.utils.AppCore;

public final class ClipboardHandler extends Handler {

	public ClipboardHandler(Looper mainLooper) {
		super(mainLooper);
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			AppCore app = (AppCore) msg.obj;
			ClipboardManager cmb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
			String clipboardString;
			if (cmb.hasText()) {
				clipboardString = String.valueOf(cmb.getText());
			} else {
				clipboardString = "";
			}
			GameActivity.clipMsg = clipboardString;
			GameApi.sendPasteMsg(clipboardString);
		} catch (Exception e) {
			// Any failure, such as msg.obj not being an AppCore, is printed and nothing is sent.
			e.printStackTrace();
		}
	}
}
