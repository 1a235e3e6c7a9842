package com.cytanix.app.circle.item.binder;

import android.content.Context;

/** A circle post shown as words (see CircleDetailActivity.getItemClass for its circle and type). */
public class WorkRepairBinder extends CircleItemBinder {

	public WorkRepairBinder(Context context) {
		super(context);
	}
}
