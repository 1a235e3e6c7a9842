/*
 * Floating index-letter hint for the entity search fragment. The constructor adds a transparent,
 * non-touchable, non-focusable TextView straight to the WindowManager, starting hidden. Each
 * onStringResult scans the adapter's items for a matching group, scrolls there, shows the letter
 * and schedules the hide task. The view stays attached until dismiss removes it.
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

final class SearchFriendHintPopup implements StringCallback {
	
	final SearchEntityFragment fragment;

	TextView hintView;
	public SearchFriendHintPopup(SearchEntityFragment fragment) {
		this.fragment = fragment;
		// new Handler() binds to the constructing thread's Looper, so the popup must be created on
		// a thread that has one.
		handler = new Handler();
		hideTask = new SearchFriendHintHideTask(this);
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
		int position = -1;
		// Linear scan for the first item whose groupKey equals the letter: with groupKeys A, A, B
		// and the letter "B", position becomes 2. If nothing matches, position stays -1. A null
		// newText throws NullPointerException.
		for (int i = 0, size = fragment.adapter.items.size(); i < size; i++) {
			ContactItem item = fragment.adapter.items.get(i);
			if (newText.equals(item.groupKey)) {
				position = i;	// 找到位置了
				break;
			}
		}
		fragment.listView.setSelection(position);	// 设置选中的项目
		// The pending hide is cancelled before it is reposted, so the hint disappears 500 ms after
		// the last letter.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 500);
		hintView.setText(newText);
		hintView.setVisibility(View.VISIBLE);
	}
	
}
