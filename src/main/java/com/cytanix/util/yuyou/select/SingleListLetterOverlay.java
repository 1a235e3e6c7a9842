/*
 * A StringCallback that selects a list position, shows the received text in a floating overlay,
 * and hides it 500 ms after the latest call. The overlay is the fragment's title view, added
 * through WindowManager. removeOverlay detaches it when both the manager and the view are set.
 */
package com.cytanix.util.yuyou.select;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytanix.util.views.StringCallback;

final class SingleListLetterOverlay implements StringCallback {
	
	final SelectListFragmentBySingle fragment;
	
	private Handler handler;
	private Runnable hideTask;
	
	TextView overlayView;
	
	WindowManager windowManager;
	
	public SingleListLetterOverlay(SelectListFragmentBySingle fragment) {
		this.fragment = fragment;
		
		// new Handler() binds to the looper of the constructing thread, and the delayed hide runs
		// there.
		this.handler = new Handler();
		this.hideTask = new OverlayHideTask(this);
		
		View view = fragment.contentView;
		this.overlayView = fragment.getTitleView();
		this.overlayView.setVisibility(View.GONE);
		this.overlayView.setBackgroundColor(Color.TRANSPARENT);

		// A wrap-content TYPE_APPLICATION window. Because it is not focusable or touchable, input
		// passes to the views beneath it.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		this.windowManager = (WindowManager) fragment.activity.getSystemService(Context.WINDOW_SERVICE);
		this.windowManager.addView(this.overlayView, params);
	}
	
	void removeOverlay() {
		if (this.windowManager != null && this.overlayView != null) {
			this.windowManager.removeViewImmediate(this.overlayView);
		}
	}
	
	@Override
	public final void onStringResult(String result) {
		// The position comes from fragment.getLayoutId(); the result string is only displayed.
		this.fragment.listView.setSelection(this.fragment.getLayoutId());
		
		// Removing the pending hide before reposting restarts the delay. Example: calls at 0 and
		// 300 ms hide the overlay at 800 ms.
		this.handler.removeCallbacks(this.hideTask);
		this.handler.postDelayed(this.hideTask, 500);
		
		this.overlayView.setText(result);
		this.overlayView.setVisibility(View.VISIBLE);
	}
	
}
