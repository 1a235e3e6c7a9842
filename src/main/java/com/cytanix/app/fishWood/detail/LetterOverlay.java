/*
 * Shows a large letter over the Buddha list while the letter bar is used. Each letter result
 * scrolls the list to that section and shows the letter in a separate window-manager view. An
 * OverlayHider posted 500 ms later hides the letter again. removeOverlay takes the view back out
 * of the window manager.
 */
package com.cytanix.app.fishWood.detail;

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
 * 字母栏浮层
 */
final class LetterOverlay implements StringCallback {
	
	final WoodFishAllBuddhaActivity activity;
	
	private Handler handler;
	
	private Runnable hideRunnable;
	
    TextView overlayView;
    
    WindowManager windowManager;

    public LetterOverlay(WoodFishAllBuddhaActivity activity) {
    	this.activity = activity;
    	handler = new Handler();
        hideRunnable = new OverlayHider(this);
        // The view starts hidden and is added to its own application window below, outside the
        // activity layout.
        overlayView = (TextView) View.inflate(activity.application, R.layout.dataload_overlay, null);
        overlayView.setVisibility(View.GONE);
        overlayView.setBackgroundColor(Color.TRANSPARENT);
        
        // The overlay window ignores touch and focus, so the views beneath it keep receiving
        // input.
        LayoutParams lParam = new LayoutParams(
            LayoutParams.WRAP_CONTENT, 
            LayoutParams.WRAP_CONTENT,
            LayoutParams.TYPE_APPLICATION,
            LayoutParams.FLAG_NOT_TOUCHABLE
            	| LayoutParams.FLAG_NOT_FOCUSABLE, 
            PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayView, lParam);
    }

    static void removeOverlay(LetterOverlay overlay) {
    	if (overlay.windowManager != null && overlay.overlayView != null) {
    		overlay.windowManager.removeViewImmediate(overlay.overlayView);
    	}
    }

    @Override
	public final void onStringResult(String result) {
		// getSectionPosition returns -1 for a letter without a section, and that value is passed
		// to setSelection as is.
		activity.listView.setSelection(BuddhaListAdapter.getSectionPosition(activity.adapter, result));
		
		// Removing the pending hide first restarts the timer, so quick successive letters keep the
		// overlay visible until 500 ms after the last one.
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, 500);
		overlayView.setText(result);
        overlayView.setVisibility(View.VISIBLE);
    }
}
