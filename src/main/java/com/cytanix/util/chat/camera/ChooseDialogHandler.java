/*
 * Applies the choose dialog's outcome messages on the handler's thread: done, failed and too-large
 * dismiss the dialog, with too-large first showing a long toast, cancel also removes the loading
 * overlay, and show-loading adds that overlay. The overlay is a separate window added through the
 * WindowManager, so it stays up after the dialog is dismissed until removeLoadingView takes it
 * off.
 */
package com.cytanix.util.chat.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;

final class ChooseDialogHandler extends Handler{
	
	final VideoChooseDialog dialog;
	
	ChooseDialogHandler(VideoChooseDialog d) {
		dialog = d;
	}
	
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		if (msg.what == dialog.MSG_DONE) {
			dialog.dismiss();
		} else if (msg.what == dialog.MSG_CANCEL) {
			dialog.removeLoadingView();
			dialog.dismiss();
		} else if (msg.what == dialog.MSG_SHOW_LOADING) {
			// Only adds the overlay when none is tracked, so a repeated show-loading message does
			// not add the view twice.
			if (dialog.loadingView == null) {
				// The overlay window wraps its content, keeps the screen on and takes no focus, so
				// key events still go to the window behind it.
				LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
				WindowManager wm = (WindowManager)dialog.context.getSystemService(Context.WINDOW_SERVICE);
				if (dialog.loadingView == null) {
					dialog.loadingView = View.inflate(dialog.context, LayoutIds2.loadingView, null);
					dialog.loadingText = (TextView) dialog.loadingView.findViewById(ViewIds.loadingText);
					dialog.loadingBar = (ProgressBar) dialog.loadingView.findViewById(ViewIds.loadingBar);
				}
				dialog.loadingText.setText(dialog.context.getResources().getString(StringRes.loadingTip));
				wm.addView(dialog.loadingView, loadingParams);
			}
		} else if (msg.what == dialog.MSG_FAILED){
			dialog.dismiss();
		} else if (msg.what == dialog.MSG_TOO_LARGE){
			Toast.makeText(dialog.getContext(), dialog.context.getResources().getString(StringRes.videoTooLarge), Toast.LENGTH_LONG).show();
			dialog.dismiss();
		}
	}
}
