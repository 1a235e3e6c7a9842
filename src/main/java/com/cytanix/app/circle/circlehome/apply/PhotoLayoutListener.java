package com.cytanix.app.circle.circlehome.apply;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Keeps a photo slot square: once laid out its height follows its width. */
final class PhotoLayoutListener implements View.OnLayoutChangeListener {

	final CircleHomeCertificationActivity activity;
	final ImageView view;

	PhotoLayoutListener(CircleHomeCertificationActivity activity, ImageView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		int width = right - left;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (width > 0 && params != null && params.height != width) {
			params.height = width;
			view.setLayoutParams(params);
		}
	}
}
