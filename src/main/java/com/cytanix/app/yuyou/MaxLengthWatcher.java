/*
 * Truncates an input to a fixed character count and toasts the given message whenever it had to
 * cut.
 */
package com.cytanix.app.yuyou;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 长度过滤输入框
 */
final class MaxLengthWatcher implements TextWatcher
{
	final EditClearActivity activity;
	
	private int maxLength;
	private String message;
	
	public MaxLengthWatcher(EditClearActivity activity, int nMaxLen, String msg)
	{
		this.activity = activity;
	    maxLength = nMaxLen;
	    message = msg;
	}
	@Override
	public void afterTextChanged(Editable s) {
	    int srcTxtLen = s.length();
	    if (srcTxtLen > maxLength)
	    {
	        // Cuts to exactly maxLength chars; for example, with 10 and a paste reaching 13, chars
	        // 10 to 12 are removed. The delete fires this watcher again, but the length then
	        // equals maxLength, so it stops.
	        s.delete(maxLength, s.length());
	        activity.toastNow(message);
	    }
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int count, int before) {
	}
	
}
