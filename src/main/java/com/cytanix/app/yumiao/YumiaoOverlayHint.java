/*
 * Shows the letter picked on the alphabet bar in a floating window and jumps the contact list to
 * that letter's position. It hides the letter again 500 ms after the latest pick. The constructor
 * adds the view to the window manager straight away, and removeOverlay takes it out. The hide is
 * done by YumiaoHideTask posted on this object's handler.
 */
package com.cytanix.app.yumiao;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.views.StringCallback;

final class YumiaoOverlayHint implements StringCallback {

	TextView overlayView;
	WindowManager windowManager;
	
	final YumiaoCmActivity activity;
	public YumiaoOverlayHint(YumiaoCmActivity activity) {
		this.activity = activity;
		handler = new Handler();
		hideTask  = new YumiaoHideTask(this);
		overlayView = (TextView) View.inflate(activity.application, R.layout.dataload_overlay, null);
		overlayView.setVisibility(View.GONE);
		overlayView.setBackgroundColor(Color.TRANSPARENT);
		
		// With these flags the overlay takes no focus and no touches, so input still reaches the
		// activity beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayView, lp);
	}

	private Handler handler;
	private Runnable hideTask;

	// Removes the letter overlay from the window
	static void removeOverlay(YumiaoOverlayHint overlay) {
		// Does nothing if either reference is null. removeViewImmediate removes the view
		// synchronously.
		if (overlay.windowManager != null && overlay.overlayView != null) {
			overlay.windowManager.removeViewImmediate(overlay.overlayView);
		}
	}
	
	@Override
	public final void onStringResult(final String text) {
		activity.listView.setSelection(activity.contactAdapter.positionOfLetter(text));
		// Removing the pending hide before posting again restarts the 500 ms delay. Quick
		// successive picks therefore keep the letter visible until 500 ms after the last one.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 500);
		overlayView.setText(text);
		overlayView.setVisibility(View.VISIBLE);
	}
}
