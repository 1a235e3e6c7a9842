package com.cytanix.app.circle.item.binder;

import android.content.Context;

/** A circle post with pictures (see CircleDetailActivity.getItemClass for its circle and type). */
public class WorkImageBinder extends CircleItemBinder {

	public WorkImageBinder(Context context) {
		super(context);
	}

	@Override
	public PartBinder getBodyBinder() {
		return new ImagePartBinder();
	}
}
