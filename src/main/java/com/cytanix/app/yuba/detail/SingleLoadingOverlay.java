/*
 * Shows each received index letter in a floating text window and jumps the single-select list to
 * the first item carrying that letter, searching the adapter's items. The constructor adds the
 * overlay window through the WindowManager, hidden until a letter arrives. onStringResult shows
 * the letter and schedules SingleOverlayHideTask to hide it 500 ms later. removeOverlay takes the
 * window down when both the manager and the view exist.
 */
package com.cytanix.app.yuba.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.views.StringCallback;

/**
 *	包含导航字母的弹窗
 *	
 */
final class SingleLoadingOverlay implements StringCallback {
	
	final YubaMgrSelectFragmentBySingle fragment;
	
	private Handler handler;
	private Runnable hideTask;
	
	WindowManager windowManager;
	TextView overlayView;

	public SingleLoadingOverlay(YubaMgrSelectFragmentBySingle fragment) {
		this.fragment = fragment;
		
		handler = new Handler();
		hideTask = new SingleOverlayHideTask(this);
		
		this.overlayView = (TextView) View.inflate(fragment.activity, R.layout.dataload_overlay, null);
		this.overlayView.setVisibility(View.GONE);
		this.overlayView.setBackgroundColor(Color.TRANSPARENT);
		// FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE let keys and touches pass through to the
		// activity below.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) fragment.activity.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayView, lp);
	}

	void removeOverlay() {
		if (windowManager != null && overlayView != null) {
			windowManager.removeViewImmediate(overlayView);
		}
	}

	@Override
	public final void onStringResult(String result) {
		// If no item carries the letter, position stays -1 and is passed to setSelection as is.
		int position = -1;
		for (int i = 0, size = fragment.listAdapter.items.size(); i < size; i++) {
			if (result.equals(fragment.listAdapter.items.get(i).letter)) {
				position = i;
				break;
			}
		}
		fragment.listView.setSelection(position);
		
		// Removing the pending hide first restarts the timer, so rapid letters keep the overlay up
		// until 500 ms after the last one.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 500L);
		overlayView.setText(result);
		overlayView.setVisibility(View.VISIBLE);
	}

}
