/*
 * Animation listener that, when an entrance animation ends, reveals the image and layout it holds
 * and only then makes the overlay clickable, so the slide-left exit cannot start before the
 * entrance finishes. It keeps the context, content layout and dialog for the SlideLeftClick it
 * creates, which reads them through this object.
 */
package com.cytanix.app.guide;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class GuideAnimEndListener implements Animation.AnimationListener {
	
	final ImageView imageView;
	final LinearLayout layout;
	final RelativeLayout overlay;
	final Context context;
	final LinearLayout contentLayout;
	final Dialog dialog;
	
	GuideAnimEndListener(ImageView imageView, LinearLayout layout, RelativeLayout overlay, Context context, LinearLayout contentLayout, Dialog dialog) {
		this.imageView = imageView;
		this.layout = layout;
		this.overlay = overlay;
		this.context = context;
		this.contentLayout = contentLayout;
		this.dialog = dialog;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		imageView.setVisibility(View.VISIBLE);
		layout.setVisibility(View.VISIBLE);
		
		overlay.setOnClickListener(new SlideLeftClick(this));
	}
}
