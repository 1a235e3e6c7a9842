/*
 * Forwards a tap on a header image to ImageGridHeader.openDetail, with the image's position and
 * the full id list. A long press does nothing.
 */
package com.cytanix.app.yuchao.adapter2;

import android.view.View;

import com.cytanix.common.views.MyImageView;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;

final class ImageClickListener implements MyImageView.ICallBackClick {
	
	final ImageGridHeader owner;
	final BaseActivity activity;
	final int position;
	final ArrayList list;

	ImageClickListener(ImageGridHeader owner, BaseActivity activity, int position, ArrayList list) {
		this.owner = owner;
		this.activity = activity;
		this.position = position;
		this.list = list;
	}

	@Override
	public final void click(View v) {
		owner.openDetail(activity, position, list);
	}

	@Override
	public final void onLongClick(View v) {
	}

}
