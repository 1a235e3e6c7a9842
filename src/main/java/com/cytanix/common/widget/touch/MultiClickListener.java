/*
 * Holds gesture state and three no-op callbacks for subclasses; attach touchListener to a view to
 * get single, double and long clicks, resolved by the posted tasks below.
 */
package com.cytanix.common.widget.touch;

import android.view.MotionEvent;
import android.view.View;

public class MultiClickListener {
	private final String TAG = "OnTouchListeners";

	boolean clickPending = true; 	// 是否等待进行中的单击/双击事件, 当一根手指离开时设置未true, 超时时间内若有事件则disable
	
	boolean pressed = false;		// 是否仍处于按下状态
	int clickCount = 0; 		// 点的次数
	long downTime; 				// 单次down时间
	long upTime; 				// 单次up时间
	/**
	 * True while the click-resolution task is pending, so further releases do not post it twice.
	 */
	boolean clickScheduled = false;

	View view;// 当事件发生时响应事件的view

	MotionEvent lastMotionEvent;

	public void onSingleClick() {
	}

	public void onDoubleClick() {
	}

	public void onLongClick() {
	}

	Runnable singleClickTask = new ClickTimeoutRunnable(this);

	Runnable longClickTask = new LongClickRunnable(this);
	
	public View.OnTouchListener touchListener = new GestureTouchListener(this);
}
