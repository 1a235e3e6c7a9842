/*
 * Reacts to a chosen letter by jumping the activity's list to that letter's section header and
 * showing the letter in a floating overlay. The overlay is a separate window added in the
 * constructor. It is neither focusable nor touchable, so touches pass through it. OverlayHideTask
 * hides it 500 ms after the last letter arrives, and destroy must be called to remove the window.
 */
package com.cytanix.app.yuzhuang;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.views.StringCallback;

final class LetterOverlay implements StringCallback {
	
	final YuzhuangHamletActivity activity;
	
	WindowManager windowManager;
	TextView overlayView;
	
	private Handler handler;
	private Runnable hideTask;
	
	public LetterOverlay(YuzhuangHamletActivity activity) {
		this.activity = activity;
		handler = new Handler();
		hideTask = new OverlayHideTask(this);
		
		overlayView = (TextView) View.inflate(activity, R.layout.dataload_overlay, null);
		overlayView.setVisibility(View.GONE);
		overlayView.setBackgroundColor(0);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.TYPE_APPLICATION, 
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, 
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayView, params);
	}

	@Override
	public void onStringResult(String result) {
		// list position of the group header for the given letter, or -1
		int position = -1;
		// Flat position of group i's header: each earlier group takes one header row plus its
		// items. With groups A (3 items), B (2 items) and C, the headers sit at 0, 4 and 7.
		int boundary = 0;
		for (int i = 0, size = activity.adapter.groups.size(); i < size; i++) {
			if (result.equals(new String(Character.toChars(activity.adapter.groups.keyAt(i))))) {
				position = boundary;
				break;
			}
			boundary += activity.adapter.groups.valueAt(i).size() + 1;
		}
		
		activity.listView.setSelection(position);
		// Dropping the pending hide first means a quick run of letters keeps the overlay up until
		// 500 ms after the last one.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 500);
		overlayView.setText(result);
		overlayView.setVisibility(View.VISIBLE);
	}
	
	void destroy() {
		handler.removeCallbacks(hideTask);
		windowManager.removeView(overlayView);
	}

}
