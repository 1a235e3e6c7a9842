/*
 * Floating text tip driven by string results. The constructor inflates a text view, hides it, and
 * adds it to the window manager as a non-focusable, non-touchable window. Each result moves the
 * list on the current page to the matching entry, shows the string, and schedules HideTipRunnable
 * to hide it 500 ms later. removeOverlay takes the view back off the window.
 */
package com.cytanix.app.yutang;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.views.StringCallback;

/**
 * 渔塘Activity滚动提示浮层
 *
 */
final class SearchTipOverlay implements StringCallback {
	
	/** 悬浮View **/
	TextView tipView;
	
	/** Window管理器 **/
	WindowManager windowManager;

	/** Handler主要用来操作主线程 **/
	private Handler handler;
	
	/** 悬浮View隐藏Task **/
	private Runnable hideTask;
	
	public SearchTipOverlay(YutangEntityFriendActivity activity) {
		this.activity = activity;
		// A Handler made this way binds to the looper of the thread that builds the overlay, and
		// the hide task later runs on that thread.
		handler = new Handler();
		hideTask = new HideTipRunnable(this);
		tipView = (TextView) View.inflate(activity.application, R.layout.dataload_overlay, null);
		tipView.setVisibility(View.GONE);
		tipView.setBackgroundColor(Color.TRANSPARENT);
		// 浮层不获取焦点，也不接收触摸
		WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		// 将参数与View添加到windowManager中
		windowManager.addView(tipView, overlayParams);
	}

	/** 从Window中移除悬浮View **/
	static void removeOverlay(SearchTipOverlay overlay) {
		if (overlay.windowManager != null && overlay.tipView != null) {
			overlay.windowManager.removeViewImmediate(overlay.tipView);
		}
	}

	@Override
	public void onStringResult(String result) {
		// Page 0 is the friend list, searched by name; any other page is the entity list, searched
		// by key.
		if (activity.viewPager.getCurrentItem() == 0) {
			activity.friendList.setSelection(activity.friendAdapter.indexOfName(result));
		} else {
			activity.entityList.setSelection(activity.entityAdapter.indexOfKey(result));
		}
		// 隐藏Text
		handler.removeCallbacks(hideTask);
		// Since the pending hide was cancelled first, rapid results keep the tip visible; results
		// at 0 ms and 300 ms hide it at 800 ms.
		handler.postDelayed(hideTask, 500);
		tipView.setText(result);
		tipView.setVisibility(View.VISIBLE);
	}
	
	final YutangEntityFriendActivity activity;
	
}
