/*
 * Shows a large letter over the screen while the user picks from a letter index, and jumps the
 * friend list to that letter's section bar. The overlay is added to the window in the constructor
 * and stays attached until removeOverlay is called; after that only its visibility changes.
 */
package com.cytanix.app.yuyou.list;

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

	TextView overlayView;
	private Handler handler;
	private Runnable hideRunnable;
	WindowManager windowManager;
	final YuyouFriendBySelectFragment fragment;
	
	public LetterOverlayController(YuyouFriendBySelectFragment fragment) {
		this.fragment = fragment;
		this.handler = new Handler();
		this.hideRunnable = new HideOverlayRunnable(this);
		
		this.overlayView = (TextView) View.inflate(fragment.activity, R.layout.dataload_overlay, null);
		this.overlayView.setVisibility(View.GONE);
		this.overlayView.setBackgroundColor(Color.TRANSPARENT);
		
		int width = LayoutParams.WRAP_CONTENT;
		int height = LayoutParams.WRAP_CONTENT;
		int type = LayoutParams.TYPE_APPLICATION;
		// The overlay is neither focusable nor touchable, so it never takes input from the views
		// beneath it.
		int flag = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE;
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type, flag, PixelFormat.TRANSLUCENT);
		this.windowManager = (WindowManager) fragment.activity.getSystemService(Context.WINDOW_SERVICE);
		this.windowManager.addView(overlayView, params);
	}
	
	void removeOverlay() {
		if (windowManager != null && overlayView != null) {
			windowManager.removeViewImmediate(overlayView);
		}
	}

	@Override
	public void onStringResult(String letter) {
		int sectionPosition = -1;
		int offset = 0;
		// Uses the same offset rule as the adapter's getSectionPosition: each earlier section adds
		// its bar plus its items. With A holding 3 and B holding 2, letter C lands at 7. An
		// unknown letter leaves the position at -1.
		for (int i = 0, length = fragment.adapter.fragment.letterItems.size(); i < length; i++) {
			String key = new String(Character.toChars(fragment.adapter.fragment.letterItems.keyAt(i)));
			if (letter.equals(key)) {
				sectionPosition = offset;
				break;
			}
			offset += 1 + fragment.adapter.fragment.letterItems.valueAt(i).size();
		}
		fragment.listView.setSelection(sectionPosition);
		// The pending hide is removed before it is reposted, so the overlay stays up while letters
		// keep arriving and disappears 500 ms after the last one.
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, 500);
		overlayView.setText(letter);
		overlayView.setVisibility(View.VISIBLE);
	}
}
