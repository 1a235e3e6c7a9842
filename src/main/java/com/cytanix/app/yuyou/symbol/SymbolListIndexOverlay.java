/*
 * Scrolls the fragment's list to the position of each string passed to onStringResult and shows
 * that string in a floating text window. The constructor adds the window through WindowManager at
 * once, so removeOverlay is needed to take it down. Each new string cancels the pending hide and
 * posts a new one, so the text stays visible until 500 ms pass with no new string.
 */
package com.cytanix.app.yuyou.symbol;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.views.StringCallback;

final class SymbolListIndexOverlay implements StringCallback {

	final YuyouSymbolListFragment fragment;

	TextView overlayText;

	WindowManager windowManager;

	private Handler handler;
	private Runnable hideTask;

	public SymbolListIndexOverlay(YuyouSymbolListFragment fragment) {
		this.fragment = fragment;
		handler = new Handler();
		hideTask = new SymbolListHideTask(this);
		// 构建覆盖Activity的数据被加载的文本框
		overlayText = (TextView) View.inflate(fragment.activity.application, R.layout.dataload_overlay, null);
		overlayText.setVisibility(View.GONE);
		overlayText.setBackgroundColor(0x00000000);
		// The window takes neither focus nor touches, so input goes to the views beneath it.
		WindowManager.LayoutParams WMParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) fragment.activity.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, WMParams);
	}

	void removeOverlay() {
		if (windowManager != null && overlayText != null) {
			windowManager.removeViewImmediate(overlayText);
		}
	}

	@Override
	public final void onStringResult(String string) {
		fragment.listView.setSelection(fragment.adapter.findPosition(string));
		// Removing the pending hide first keeps only one hide queued. For example, strings at 0 ms
		// and 300 ms hide the text at 800 ms, not at 500 ms.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 500);
		overlayText.setText(string);
		overlayText.setVisibility(View.VISIBLE);
	}

}
