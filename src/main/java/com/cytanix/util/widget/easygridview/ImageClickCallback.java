/*
 * Forwards a MyImageView's click and long click for one fixed position to the adapter's
 * OnImageClickListener.
 */
package com.cytanix.util.widget.easygridview;

import android.view.View;

import com.cytanix.common.views.MyImageView;

final class ImageClickCallback implements MyImageView.ICallBackClick{
	
	final int position;
	final ImageGridAdapter adapter;
	
	ImageClickCallback(ImageGridAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void click(View view) {
		// The adapter's listener must be set before any click arrives.
		adapter.listener.onImageClick(position);
	}

	@Override
	public final void onLongClick(View view) {
		adapter.listener.onImageLongClick(position);
	}
}
