/*
 * Relative layout that infers soft keyboard visibility from its own bottom edge and reports a code
 * to one listener: -1 on the first layout, -3 when the bottom sits above the largest bottom seen,
 * and -2 when it returns to that largest value after having been raised.
 */
package com.cytanix.app.yuqun.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class YuqunJuanyuRlyt extends RelativeLayout {

	private final static String TAG = YuqunJuanyuRlyt.class.getSimpleName();

	private OnKeyboardStateListener listener;

	private int maxHeight;
	private boolean laidOut;
	private boolean keyboardShown;

	public YuqunJuanyuRlyt(Context context) {
		super(context);
	}

	public YuqunJuanyuRlyt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YuqunJuanyuRlyt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setListener(OnKeyboardStateListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// a bottom below the largest one seen means the soft keyboard is up
		if (!laidOut) {
			laidOut = true;
			maxHeight = b;
			if (listener != null)
				listener.onKeyboardState(-1);
		} else {
			// The baseline only grows, so a later, taller layout becomes the new reference.
			maxHeight = maxHeight < b ? b : maxHeight;
		}

		// Example: first bottom 1800 sends -1; a bottom of 1000 sends -3, and each further shorter
		// layout sends -3 again; returning to 1800 sends -2.
		if (laidOut && maxHeight > b) {
			keyboardShown = true;
			if (listener != null)
				listener.onKeyboardState(-3);
		}
		if (laidOut && keyboardShown && maxHeight == b) {
			keyboardShown = false;
			if (listener != null)
				listener.onKeyboardState(-2);
		}
	}
}
