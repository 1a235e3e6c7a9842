/*
 * Shows a floating letter bubble while the user jumps through an alphabetical member list. The
 * constructor inflates a text view and adds it straight to the window as an unfocusable,
 * untouchable overlay that stays hidden until needed. Each letter received scrolls the list to
 * that letter's section, shows the letter and re-arms a 500 ms hide task. removeOverlay must be
 * called to take the view back out of the window.
 */
package com.cytanix.app.yuqun.member;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.views.StringCallback;

final class LetterOverlayListener implements StringCallback {

	final YuqunMemberBySelectFragment fragment;
	
    private Handler handler;
    private Runnable hideTask;
	
	WindowManager windowManager;

	TextView overlayView;

	public LetterOverlayListener(YuqunMemberBySelectFragment fragment) {
		super();
		this.fragment = fragment;
		
		// new Handler() binds to the looper of the constructing thread, so this constructor must
		// run on a thread that has one, normally the UI thread.
		handler = new Handler();
		hideTask = new OverlayHideTask(this);
		
		overlayView = (TextView) (LayoutInflater.from(fragment.activity).inflate(R.layout.dataload_overlay, null));
		overlayView.setVisibility(View.GONE);
		overlayView.setBackgroundColor(Color.TRANSPARENT);

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) fragment.activity.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayView, lp);
	}

	void removeOverlay() {
		if (windowManager != null && overlayView != null) {
			windowManager.removeViewImmediate(overlayView);
		}
	}
	
	@Override
	public final void onStringResult(String letter) {
		fragment.listView.setSelection(fragment.listAdapter.getSectionStart(letter));
		
		// Dropping the pending hide before posting again keeps the bubble visible until 500 ms
		// after the last letter, not the first.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 500);
		
		overlayView.setText(letter);
		overlayView.setVisibility(View.VISIBLE);
	}
}
