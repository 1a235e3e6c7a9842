/*
 * Sizes a grid cell's back logo to match the height of its laid-out front frame. On the first
 * layout pass where the frame still exists, it unregisters itself so it runs only once. It then
 * stores the height in the adapter's logoSize and applies it as a square size to the logo view.
 * From then on, the adapter sizes later cells directly.
 */
package com.cytanix.app.yulong;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.cytanix.common.views.MyImageviewAutoSize;

import java.lang.ref.WeakReference;

final class LogoSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final YulongShouyuAdapter adapter;
	final WeakReference logoRef;
	final ViewGroup.LayoutParams params;
	final WeakReference logoViewRef;

	LogoSizeLayoutListener(YulongShouyuAdapter adapter, WeakReference reference, ViewGroup.LayoutParams params, WeakReference reference2) {
		this.adapter = adapter;
		this.logoRef = reference;
		this.params = params;
		this.logoViewRef = reference2;
	}

	@Override
	public final void onGlobalLayout() {
		if (logoRef.get() != null) {
			MyImageviewAutoSize logo = ((MyImageviewAutoSize) logoRef.get());
			logo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			adapter.logoSize = logo.getHeight();
			params.width = adapter.logoSize;
			params.height = adapter.logoSize;
			((ImageView) logoViewRef.get()).setLayoutParams(params);
		}
	}
	
}
