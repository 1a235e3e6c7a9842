package com.cytanix.app.circle.item.binder;

import android.content.Context;

/** A circle post shown as words (see CircleDetailActivity.getItemClass for its circle and type). */
public class HomeTextBinder extends CircleItemBinder {

	public HomeTextBinder(Context context) {
		super(context);
	}
}
