/*
 * Main-looper handler that shows a number input dialog built from the pinyu_edt layout and
 * prefilled with msg.what. It wires the contain view to PinyuSendClickListener, which sends the
 * entered number and closes the dialog.
 */
package com.cytanix.app.game;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.cytanix.app.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public final class PinyuInputHandler extends Handler {
	/**
	 * Set each time a message is handled; the click listener reads its text.
	 */
	EditText inputEdit;

	public PinyuInputHandler(Looper mainLooper) {
		super(mainLooper);
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		final Dialog dialog = new Dialog(Cocos2dxActivity.getContext(), R.style.BaseDialogStyle);
		View content = LayoutInflater.from(Cocos2dxActivity.getContext()).inflate(R.layout.pinyu_edt, null);
		dialog.setContentView(content);
		dialog.show();
		inputEdit = (EditText) content.findViewById(R.id.num);
		// Shows "0" when msg is null.
		inputEdit.setText(msg == null ? "0" : String.valueOf(msg.what));
		content.findViewById(R.id.contain).setOnClickListener(new PinyuSendClickListener(this, dialog));
	}
}
