/*
 * EasyAdapter base for subclasses without an item class, passing null for it; the two-argument
 * form also has no callback.
 */
package com.cytanix.common.widget.adapter;

import android.content.Context;

public abstract class SimpleEasyAdapter extends EasyAdapter {
	public SimpleEasyAdapter(Context context, EasyAdapterCallback callbackOwner, Object controllerOwner) {
		super(context, callbackOwner, null, controllerOwner);
	}
	
	public SimpleEasyAdapter(Context context, Object controllerOwner) {
		super(context, null, controllerOwner);
	}
}
