/*
 * Shows an image in an EasyImageView with an overlay made of a container and a status text, and
 * tracks hidden, error and progress flags. Both constructors call init, and subclasses are
 * expected to create the views there. After that, showImage, setHidden, setStatus, showError and
 * reset switch the overlay on or off and update the flags, and isFailed reads them.
 */
package com.cytanix.common.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.common.animation.PlaceholderView;

import java.lang.ref.WeakReference;

public class BaseEasyImageLoadingView extends FrameLayout {

	public LinearLayout container;
	public PlaceholderView loadingIndicator;
	private final String tag = "BaseEasyImageLoadingView";
	public boolean hidden = false;
	public boolean hasError = false;
	public int progress = 0;
	public EasyImageView imageView;
	public TextView statusText;
	public Context context;

	public BaseEasyImageLoadingView(Context context) {
		super(context);
		this.context = new WeakReference<Context>(context).get();
		init();
	}

	public BaseEasyImageLoadingView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = new WeakReference<Context>(context).get();
		init();
	}

	/**
	 * Both constructors call this hook. The other methods use container, statusText and imageView
	 * without null checks, so an override must assign them.
	 */
	public void init() {
	}

	/**
	 * Shows the value as a percentage: for example, 42 becomes "42%". The value is not clamped.
	 */
	public final void setProgress(int progress) {
		this.progress = progress;
		statusText.setText("" + progress + "%");
	}

	/**
	 * An error counts only while the overlay is not hidden. showError sets hasError and only reset
	 * clears it, so after setHidden(false) an earlier error shows again.
	 */
	public final boolean isFailed() {
		return hasError && !hidden;
	}

	/**
	 * A true flag hides the overlay and clears its text and progress. A false flag shows the
	 * overlay. Neither case touches hasError.
	 */
	public final void showImage(Bitmap image, boolean progressBar) {
		hidden = progressBar;
		if (!progressBar) {
			container.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
		} else {
			container.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			statusText.setText("");
			progress = 0;
		}
		imageView.setImageBitmap(image);
	}

	public final void setOnTextClickListener(OnClickListener l) {
		WeakReference<OnClickListener> listener = new WeakReference<View.OnClickListener>(l);
		statusText.setOnClickListener(listener.get());
	}

	/**
	 * Hides the container but keeps the status text visible so that the message can be read. The
	 * empty-string prefix turns a null error into the text "null".
	 */
	public final void showError(String error) {
		container.setVisibility(View.GONE);
		statusText.setVisibility(View.VISIBLE);
		statusText.setText("" + error);
		hasError = true;
		progress = 0;
	}

	public final void setHidden(boolean hide) {
		hidden = hide;
		if (!hidden) {
			container.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
		} else {
			container.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			statusText.setText("");
			progress = 0;
		}
	}

	/**
	 * Unlike setHidden, this changes only visibility, text and progress, and leaves the hidden
	 * flag as it was.
	 */
	public final void setStatus(boolean visible, String status) {
		if (visible) {
			container.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
		} else {
			container.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
		}
		progress = 0;
		statusText.setText(status);
	}

	/**
	 * Shows the overlay with empty text and clears the error. It does not change the hidden flag.
	 */
	public final void reset() {
		container.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.VISIBLE);
		statusText.setText("");
		hasError = false;
		progress = 0;
	}

}
