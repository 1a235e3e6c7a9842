/*
 * Main-looper handler that shows a short toast with the pinyu_toast layout. Its text comes from
 * msg.obj through String.valueOf, so a null obj shows "null".
 */
package com.cytanix.app.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.app.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public final class ToastHandler extends Handler {

	public ToastHandler(Looper mainLooper) {
		super(mainLooper);
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The context comes from Cocos2dxActivity.getContext, not from the message.
		Toast toast = new Toast(Cocos2dxActivity.getContext());
		View view = LayoutInflater.from(Cocos2dxActivity.getContext()).inflate(R.layout.pinyu_toast, null);
		TextView textView = ((TextView) view.findViewById(R.id.toast));
		textView.setText(String.valueOf(msg.obj));
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
