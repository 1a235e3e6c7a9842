/*
 * Shows the chosen alphabet letter in a small floating window over the friend fragment and jumps
 * the list to that letter. The window is added once in the constructor and stays attached until
 * removeOverlay() runs. Each letter shows the overlay and schedules OverlayHideTask to hide it 500
 * ms later.
 */
package com.cytanix.app.yuyou.haoyou;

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

/**
 * 显示首字母提示的对话框
 */
final class LetterOverlay implements StringCallback {
	
	final HaoyouFragment fragment;
	TextView overlayView;
	WindowManager windowManager;
	private Handler handler;
	private Runnable hideTask;
	
	public LetterOverlay(HaoyouFragment fragment) {
		this.fragment = fragment;
		handler = new Handler();
		hideTask = new OverlayHideTask(this);
		overlayView = (TextView) View.inflate(fragment.activity, R.layout.dataload_overlay, null);
		overlayView.setVisibility(View.GONE);
		overlayView.setBackgroundColor(Color.TRANSPARENT);
		// FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let touches and keys pass through to the
		// screen below, and TRANSLUCENT allows the transparent background.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,//
				WindowManager.LayoutParams.TYPE_APPLICATION,//
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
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
		fragment.adapter.closeOpenedScroll();
		fragment.listView.setSelection(fragment.adapter.positionOf(result));

		// The pending hide is cancelled before a new one is scheduled, so choosing letters quickly
		// keeps the overlay up until 500 ms after the last one.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 500); // 500ms后隐藏首字母显示框

		overlayView.setText(result);
		overlayView.setVisibility(View.VISIBLE);
	}
}
