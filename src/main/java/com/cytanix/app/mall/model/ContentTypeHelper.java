package com.cytanix.app.mall.model;

import android.view.View;
import android.widget.ImageView;

/**
 * Posted to the UI thread by NewBaseMallModel.setWebMenu: type 0 hides the title bar's right
 * icon, any other type is the drawable it shows.
 */
final class ContentTypeHelper implements Runnable {

	final NewBaseMallModel model;
	final int type;

	ContentTypeHelper(NewBaseMallModel model, int type) {
		this.model = model;
		this.type = type;
	}

	@Override
	public void run() {
		ImageView right = model.getRightImageView();
		if (right == null) {
			return;
		}
		if (type == 0) {
			right.setVisibility(View.GONE);
		} else {
			right.setImageResource(type);
			right.setVisibility(View.VISIBLE);
		}
	}
}
