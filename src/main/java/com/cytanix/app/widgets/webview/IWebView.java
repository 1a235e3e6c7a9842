package com.cytanix.app.widgets.webview;

import android.widget.ImageView;

/**
 * What a web model may ask of the screen that shows it (CytanixWebActivity): the title bar and
 * closing the screen.
 */
public interface IWebView {

	/** Visibilities (View.VISIBLE / INVISIBLE / GONE) of the back, right, title and close views. */
	void updateTitleView(int backVisibility, int rightVisibility, int titleVisibility, int closeVisibility);

	void updateTitleTv(String title);

	ImageView getRightImageView();

	void doFinish();
}
