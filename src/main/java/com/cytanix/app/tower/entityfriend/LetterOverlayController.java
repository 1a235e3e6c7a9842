/*
 * Shows the letter picked through a string callback in a floating window overlay and jumps the
 * invite list to that letter's first entry. The constructor inflates the overlay hidden and adds
 * it to the window manager; each letter shows it and reschedules OverlayHideTask, and
 * removeOverlay detaches it.
 */
package com.cytanix.app.tower.entityfriend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.views.StringCallback;

final class LetterOverlayController implements StringCallback {

	WindowManager windowManager;
	TextView overlayView;

	private Handler handler;
	private Runnable hideTask;
	final TowerSelectInviteActivity activity;

	public LetterOverlayController(TowerSelectInviteActivity activity) {
		this.activity = activity;
		this.handler = new Handler();
		this.hideTask = new OverlayHideTask(this);
		
		overlayView = (TextView) View.inflate(activity.application, R.layout.dataload_overlay, null);
		overlayView.setVisibility(View.GONE);
		overlayView.setBackgroundColor(Color.TRANSPARENT);

		int width = LayoutParams.WRAP_CONTENT;
		int height = LayoutParams.WRAP_CONTENT;
		int type = LayoutParams.TYPE_APPLICATION;
		int format = PixelFormat.TRANSLUCENT;
		// The overlay neither takes focus nor receives touches, so input keeps reaching the
		// activity beneath it.
		LayoutParams lp = new LayoutParams(width, height, type, LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE, format);
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayView, lp);
	}

	// Detaches the letter overlay from the window
	final void removeOverlay() {
		if (windowManager != null && overlayView != null) {
			windowManager.removeViewImmediate(overlayView);
		}
	}

	@Override
	public final void onStringResult(String string) {
		activity.inviteListView.setSelection(activity.inviteAdapter.indexOfName(string));

		// Cancelling the pending hide before reposting keeps the overlay up until 500 ms after the
		// latest letter: letters at 0 and 300 ms hide it at 800 ms.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 500);

		overlayView.setText(string);
		overlayView.setVisibility(View.VISIBLE);
	}
}
