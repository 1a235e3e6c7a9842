/*
 * Floating index-letter hint for the friend search fragment. The constructor adds a transparent,
 * non-touchable, non-focusable TextView straight to the WindowManager, starting hidden. Each
 * onStringResult jumps the list to the position returned by the adapter's findPosition, shows the
 * letter and schedules the hide task. The view stays attached to the window manager until dismiss
 * removes it.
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

final class SearchFriendHintPopup2 implements StringCallback {
	
	final SearchFriendFragment fragment;

	TextView hintView;
	public SearchFriendHintPopup2(SearchFriendFragment fragment) {
		this.fragment = fragment;
		// new Handler() binds to the constructing thread's Looper, so the popup must be created on
		// a thread that has one.
		handler = new Handler();
		hideTask = new SearchFriendHintHideTask2(this);
		hintView = (TextView) View.inflate(fragment.activity, LayoutIds2.indexHint, null);
		hintView.setVisibility(View.GONE);
		hintView.setBackgroundColor(Color.TRANSPARENT);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) fragment.activity.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(hintView, params);
	}

	WindowManager windowManager;
	private Handler handler;
	private Runnable hideTask;
	
	/**
	 * 从窗口中移除提示视图
	 */
	void dismiss() {
		if (windowManager != null && hintView != null) {
			windowManager.removeViewImmediate(hintView);
		}
	}
	
	@Override
	public final void onStringResult(String newText) {
		fragment.listView.setSelection(fragment.adapter.findPosition(newText));	// 设置选中的项目
		// The pending hide is cancelled before it is reposted, so a quick run of letters keeps the
		// hint visible until 500 ms after the last one.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 500);
		hintView.setText(newText);
		hintView.setVisibility(View.VISIBLE);
	}
	
}
