package com.cytanix.app.circle.item.binder;

import android.content.Context;

/** A circle post shown as words (see CircleDetailActivity.getItemClass for its circle and type). */
public class WorkElectricSignBinder extends CircleItemBinder {

	public WorkElectricSignBinder(Context context) {
		super(context);
	}
}
