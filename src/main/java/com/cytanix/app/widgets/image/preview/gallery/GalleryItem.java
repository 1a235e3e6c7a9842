package com.cytanix.app.widgets.image.preview.gallery;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One page of the preview gallery: the picture, a loading wheel, a hint text (hintView) and an
 * action button over the picture (overlayView, e.g. to fetch the original).
 */
public class GalleryItem extends FrameLayout {

	public final ImageView imageView;
	public final TextView hintView;
	public final TextView overlayView;
	private final ProgressBar progressView;

	public GalleryItem(Context context) {
		super(context);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		progressView = new ProgressBar(context);
		progressView.setVisibility(View.GONE);
		addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		hintView = new TextView(context);
		hintView.setTextColor(Color.WHITE);
		hintView.setVisibility(View.GONE);
		addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
		overlayView = new TextView(context);
		overlayView.setTextColor(Color.WHITE);
		overlayView.setText("查看原图");
		overlayView.setVisibility(View.GONE);
		addView(overlayView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
	}

	/** Shows or hides the loading wheel. */
	public void setLoading(boolean loading) {
		progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	/** Sets the hint text and shows or hides it. */
	public void setLoading(boolean show, int textRes) {
		setHintText(show, textRes);
	}

	public void setWaiting(boolean waiting) {
		setLoading(waiting);
	}

	public void setHintText(boolean show, int textRes) {
		hintView.setText(textRes);
		hintView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** Shows the action button with its listener, or hides it. */
	public void setQrCheck(boolean show, View.OnClickListener listener) {
		overlayView.setOnClickListener(listener);
		overlayView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** Shows a picture's transfer progress in the hint. */
	public void updateProgress(com.cytanix.app.chat.bean.ChatMediaBeam bean) {
		hintView.setText(bean.progress + "%");
		hintView.setVisibility(View.VISIBLE);
	}

	public void setUpdateListener(boolean show, View.OnClickListener listener) {
		setQrCheck(show, listener);
	}
}
