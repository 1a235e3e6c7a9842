/*
 * Builds the loading view for image layers: init inflates a layout into this view, looks up the
 * image view, container and status text fields held by the wrapper base, then appends an indicator
 * view to the container.
 */
package com.cytanix.util.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.common.widget.image.EasyImageLoadingViewWrapper;
import com.cytanix.common.widget.image.EasyImageView;
import com.cytanix.util.LayoutIds;
import com.cytanix.util.ViewIds;
import com.cytanix.util.utils.AudioIndicatorView;

public class EasyImageLoadingView extends EasyImageLoadingViewWrapper {

	private final String tag = "EasyImageLoadingView";

	public EasyImageLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EasyImageLoadingView(Context context) {
		super(context);
	}
	
	@Override
	public final void init() {
		// Passing this as root with attach set to true makes the layout a child of this view, so
		// the lookups below find its views.
		LayoutInflater.from(context).inflate(LayoutIds.IMAGE_LOADING_VIEW, this, true);

		imageView = (EasyImageView) findViewById(ViewIds.IMAGE_LOADING_VIEW_IMAGE);
		container = (LinearLayout) findViewById(ViewIds.IMAGE_LOADING_VIEW_CONTAINER);
		statusText = (TextView) findViewById(ViewIds.IMAGE_LOADING_VIEW_STATUS_TEXT);

		loadingIndicator = new AudioIndicatorView(context, 1);
		container.addView(loadingIndicator);
	}

}
