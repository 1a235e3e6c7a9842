/*
 * Floating letter hint for the fragment's index bar. As a StringCallback it receives a chosen
 * letter, jumps the list to that letter's position, and shows the letter in a TextView added to
 * the window. The view is added to the window manager at construction and taken off again by
 * removeHint. Each new letter cancels the pending HidePopupTask and posts it again, so the hint
 * stays up until 500 ms after the last letter.
 */
package com.cytanix.util.yuyou.select;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytanix.util.LayoutIds2;
import com.cytanix.util.views.StringCallback;

final class SearchHintPopup implements StringCallback {
	
	final SearchBaseFragment fragment;
	TextView hintView;
	WindowManager windowManager;
	private Runnable hideTask;
	private Handler handler;

	public SearchHintPopup(SearchBaseFragment fragment) {
		this.fragment = fragment;
		// A Handler made with no arguments binds to the looper of the constructing thread, so the
		// hide task runs there.
		handler = new Handler();
		hideTask = new HidePopupTask(this);
		hintView = (TextView) View.inflate(fragment.activity, LayoutIds2.letterHint, null);
		hintView.setVisibility(View.GONE);
		hintView.setBackgroundColor(Color.TRANSPARENT);
		// FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE let key and touch input pass through the
		// overlay to the activity underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, 
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | 
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, 
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) fragment.activity.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(hintView, params);
	}

	/** 从窗口移除提示视图 */
	static void removeHint(SearchHintPopup popup) {
		if (popup.windowManager != null && popup.hintView != null) {
			// removeViewImmediate detaches the view synchronously instead of on a later traversal.
			popup.windowManager.removeViewImmediate(popup.hintView);
		}
	}

	@Override
	public void onStringResult(String result) {
		int index = fragment.adapter.indexOfKeyword(result);
		fragment.listView.setSelection(index);
		// Removing the pending hide before posting again restarts the delay. For example, letters
		// at 0 ms and 300 ms hide the hint at 800 ms.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 500);
		hintView.setText(result);
		hintView.setVisibility(View.VISIBLE);
	}
}
