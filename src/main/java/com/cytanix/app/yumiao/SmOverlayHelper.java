/*
 * Shows the selected index letter in a floating window over the screen and jumps the list to that
 * letter's section. The constructor adds a hidden TextView to the window manager right away. Each
 * onStringResult scrolls the list, shows the letter, and restarts a 500 ms timer that runs
 * HideOverlayTask.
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

final class SmOverlayHelper implements StringCallback {

	final YumiaoSmActivity activity;
	private WindowManager windowManager;
	TextView overlayView;
	private Handler handler;
	private Runnable hideTask;

	public SmOverlayHelper(YumiaoSmActivity activity) {
		this.activity = activity;
		handler = new Handler();
		hideTask = new HideOverlayTask(this);
		// Inflated with the application context because the view lives in its own window, not in
		// the activity's layout.
		overlayView = (TextView) View.inflate(activity.application, R.layout.dataload_overlay, null);
		overlayView.setVisibility(View.GONE);
		overlayView.setBackgroundColor(Color.TRANSPARENT);

		// Not focusable and not touchable, so the overlay never takes input from the list
		// underneath.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayView, lp);
	}

	@Override
	@SuppressWarnings("synthetic-access")
	public final void onStringResult(String string) {
		// The position counts section header rows, matching the flat positions the list view uses.
		int position = activity.adapter.positionOfLetter(string);
		activity.listView.setSelection(position);
		// hide the letter overlay shortly after the last change
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 500);
		overlayView.setText(string);
		overlayView.setVisibility(View.VISIBLE);
	}
}
