/*
 * Two-step guide in one dialog: the constructor inflates a portrait view and a shop view, sets the
 * portrait image from an asset picked by a stored setting, and takes the dialog from the shared
 * DialogCache under that setting's value. A tap on the portrait swaps the dialog content to the
 * shop view, and a tap on the shop view calls dismiss. Because the dialog is not cancelable, these
 * taps are the only way out.
 */
package com.cytanix.app.guide;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.util.data.SettingsStore;

import java.lang.ref.WeakReference;

public final class FacenestGuider {
	Dialog dialog;
	private View portraitView;
	View shopView;
	private DialogCache cache;
	
	public FacenestGuider(Context context) {
		WeakReference<Context> weaContext = new WeakReference<Context>(context);
		cache = DialogCache.getInstance();
		shopView = View.inflate(weaContext.get(), R.layout.facenest_shop_guider, null);
		portraitView = View.inflate(weaContext.get(), R.layout.facenest_portrait_guider, null);
		// fnType serves both as an index into facenest_anims_one, so it must lie within that
		// array, and as the cache key.
		int fnType = SettingsStore.getLastTime(weaContext.get(), 119L);
		String[] anims = weaContext.get().getResources().getStringArray(R.array.facenest_anims_one);
		Drawable drawable = FacenestImageHelper.loadAssetDrawable(weaContext.get(), anims[fnType]);
		((ImageView) portraitView.findViewById(R.id.iv_portrait)).setImageDrawable(drawable);
		if (cache.contains((long) fnType)) {
			dialog = cache.get((long) fnType);

			// A cached entry whose dialog was reclaimed yields null, so a new dialog is built and
			// stored.
			if (dialog == null) {
				dialog = new Dialog(weaContext.get(), R.style.BaseDialogStyle);
				cache.put((long) fnType, dialog);
			}
		} else {
			dialog = new Dialog(weaContext.get(), R.style.BaseDialogStyle);
			cache.put((long) fnType, dialog);
		}
		dialog.setContentView(portraitView);
		dialog.setCancelable(false);
		portraitView.setOnClickListener(new ShowShopClick(this));
		shopView.setOnClickListener(new DismissPortraitClick(this));
	}
	
	public final void show() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
	
	public final void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
		// Clears every entry in the shared cache, including dialogs other guiders stored.
		if (cache != null) {
			cache.clear();
		}
	}
}
