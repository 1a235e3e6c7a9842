/*
 * Places a hint image relative to an anchor view and shows it in a dialog held in a public static
 * field, so any caller can close it with dismissDialog. show inflates the layout, reads the screen
 * width stored in the text_helper_text_size preferences, sizes and positions the image from that
 * width and the anchor's window position, then takes or builds the dialog under a fixed
 * DialogCache key.
 */
package com.cytanix.app.guide;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytanix.app.R;
import com.cytanix.util.utils.DateUtils;

import java.lang.ref.WeakReference;

public final class MizaiGuider {
	
	private DialogCache cache;
	private View view;
	public static Dialog dialog;
	
	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			// The field is cleared only after closing a showing dialog; a hidden dialog keeps its
			// reference.
			dialog = null;
		}
	}
	
	public MizaiGuider() {
		cache = DialogCache.getInstance();
	}
	
	public void show(Context context, int fontSize, View v) {
		WeakReference<Context> weaContext = new WeakReference<Context>(context);
		view = View.inflate(weaContext.get(), R.layout.guide_yuzai_mizai, null);
		
		int[] location = new int[2];
		v.getLocationInWindow(location);
		
		ImageView iv_guide_text = (ImageView) view.findViewById(R.id.iv_guide_yuzai_text);
		// A missing width reads as 0, which gives a zero-size image.
		int width = weaContext.get().getSharedPreferences("text_helper_text_size", Context.MODE_PRIVATE).getInt("width", 0);
        // Example: width 1000 gives a 430 by 300 image, 520 from the left, with its top at the
        // anchor's y minus 300 minus DateUtils.dp2px(context, 30).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (width * 0.43), (int) (width * 0.3));
        layoutParams.setMargins((int) (width * 0.52), (int) (location[1] - width * 0.3) - DateUtils.dp2px(context, 30), 0, 0);
        iv_guide_text.setLayoutParams(layoutParams);
		
		WeakReference<Context> dialogContextRef = new WeakReference<Context>(context);
		if (cache.contains(2130903402L)) {
			dialog = cache.get(2130903402L);

			if (dialog == null) {
				dialog = new Dialog(dialogContextRef.get(), R.style.BaseDialogStyle);
				cache.put(2130903402L, dialog);
			}
		} else {
			dialog = new Dialog(dialogContextRef.get(), R.style.BaseDialogStyle);
			cache.put(2130903402L, dialog);
		}
		dialog.setContentView(view);
		view.setOnClickListener(new DismissStaticClick(this));
		dialog.show();
	}
}
