package com.cytanix.app.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.PopupWindow;

/**
 * The app's own on-screen keypad (for payment passwords and ID numbers), shown at the bottom of
 * its activity: twelve keys in a 3 x 4 grid, by default 1-9, an empty key, 0 and "del". Each press
 * goes to the listener as the key's label.
 */
public class KeyBoardView {

	private final Activity mActivity;
	private final GridLayout mGrid;
	private PopupWindow mWindow;
	private KeyBoardListener mListener;

	public KeyBoardView(Activity activity) {
		mActivity = activity;
		mGrid = new GridLayout(activity);
		mGrid.setColumnCount(3);
		setKeys(new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "del"}, null);
		mWindow = new PopupWindow(mGrid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** Replaces the keys: labels in grid order, with a background resource for each (or null). */
	public void setKeys(String[] labels, int[] backgrounds) {
		mGrid.removeAllViews();
		int width = mActivity.getResources().getDisplayMetrics().widthPixels / 3;
		for (int i = 0; i < labels.length; i++) {
			final String label = labels[i];
			Button key = new Button(mActivity);
			key.setText(label.equals("del") ? "←" : label);
			if (backgrounds != null && i < backgrounds.length) {
				key.setBackgroundResource(backgrounds[i]);
			}
			key.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null && label.length() > 0) {
						mListener.onKeyPressed(label);
					}
				}
			});
			mGrid.addView(key, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	public void setKeyBoardListener(KeyBoardListener listener) {
		mListener = listener;
	}

	public void setOnKeyListener(KeyBoardListener listener) {
		mListener = listener;
	}

	public void show() {
		if (mWindow != null && !mWindow.isShowing() && !mActivity.isFinishing()) {
			mWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	public void hide() {
		if (mWindow != null && mWindow.isShowing()) {
			mWindow.dismiss();
		}
	}

	public boolean isShowing() {
		return mWindow != null && mWindow.isShowing();
	}

	/** Closes the keypad and drops its listener; it can't be shown again. */
	public void release() {
		hide();
		mWindow = null;
		mListener = null;
	}

	public void destroy() {
		release();
	}
}
