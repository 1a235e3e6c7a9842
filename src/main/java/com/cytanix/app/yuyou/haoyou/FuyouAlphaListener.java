/*
 * Jumps the friend list to a chosen index letter and briefly shows that letter in an overlay
 * window. The constructor adds the overlay window, hidden, as soon as the listener is built. Each
 * onStringResult selects the letter's row, shows the letter, and reschedules HideOverlayRunnable.
 * Rapid picks therefore keep the overlay up until 500 ms after the last one. removeOverlay takes
 * the window down.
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

final class FuyouAlphaListener implements StringCallback {
	
	private Handler handler;
	private Runnable hideRunnable;
	
	TextView overlayView;
	WindowManager windowManager;
	
	final FuyouActivity activity;
	
	public FuyouAlphaListener(FuyouActivity activity) {
		this.activity = activity;
		
		handler = new Handler();
		hideRunnable = new HideOverlayRunnable(this);
		
		overlayView = (TextView) View.inflate(activity.application, R.layout.dataload_overlay, null);
		overlayView.setVisibility(View.GONE);
		overlayView.setBackgroundColor(Color.TRANSPARENT);
		
		// The overlay is not focusable and not touchable, so touches and focus pass to the list
		// underneath.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayView, layoutParams);
	}
	
	void removeOverlay() {
		if (windowManager != null && overlayView != null) {
			windowManager.removeViewImmediate(overlayView);
		}
	}

	@Override
	public void onStringResult(String keyword) {
		// The row comes from FuyouAdapter.positionOf, which returns -1 when no row has this
		// letter.
		activity.listView.setSelection(activity.adapter.positionOf(keyword));
		
		// The pending hide is cancelled before a new one is posted, so each pick restarts the 500
		// ms countdown.
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, 500);
		
		overlayView.setText(keyword);
		overlayView.setVisibility(View.VISIBLE);
	}
	
}
