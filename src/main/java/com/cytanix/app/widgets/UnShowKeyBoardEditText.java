/*
 * EditText that takes focus on every touch and, after setHideKeyboard(true), dismisses the soft
 * keyboard on attach and after each touch; long-click is disabled in all three constructors.
 */
package com.cytanix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 不显示键盘的 edit text
 * 
 */
public class UnShowKeyBoardEditText extends EditText {

	private boolean hideKeyboard;

	public UnShowKeyBoardEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLongClickable(false);
	}

	public UnShowKeyBoardEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLongClickable(false);
	}

	public UnShowKeyBoardEditText(Context context) {
		super(context);
		setLongClickable(false);
	}
	
	private void hideSoftInput() {
		// Without a window token the input method manager has no window to target, so nothing
		// happens before attachment.
		if (getWindowToken() != null) {
			InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public void setHideKeyboard(boolean hideKeyboard) {
		this.hideKeyboard = hideKeyboard;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (hideKeyboard) hideSoftInput();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// super's result is ignored and true returned, so every touch is consumed; any keyboard
		// super brings up is hidden afterwards.
		super.onTouchEvent(event);
		requestFocus();
		requestFocusFromTouch();
		if (hideKeyboard) hideSoftInput();
		return true;
	}
}
