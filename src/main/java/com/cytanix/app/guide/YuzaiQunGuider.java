/*
 * Shows a one-off hint dialog whose image and dot row are placed from an anchor view's screen
 * position and the width stored in the text_helper_text_size preferences. Each call builds a new
 * dialog, outside DialogCache, that closes on tap.
 */
package com.cytanix.app.guide;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.util.utils.DateUtils;

import java.lang.ref.WeakReference;

public final class YuzaiQunGuider {
	
	public void show(Context context, int fontSize, View v) {
		WeakReference<Context> weaContext = new WeakReference<Context>(context);
		View view = View.inflate(weaContext.get(), R.layout.guide_yuzai_qun, null);
		
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		
		ImageView iv_guide_text = (ImageView) view.findViewById(R.id.iv_guide_yuzai_text);
		// A missing preference reads as 0, which makes both widths below 0.
		int width = weaContext.get().getSharedPreferences("text_helper_text_size", Context.MODE_PRIVATE).getInt("width", 0);
        // The image is 1.2/3 of width, about 400 pixels for 1000, and sits left of and above the
        // anchor by DateUtils.dp2px of 30 and 140.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width * 1.2 / 3), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(location[0] - DateUtils.dp2px(weaContext.get(), 30), location[1] - DateUtils.dp2px(weaContext.get(), 140), 0, DateUtils.dp2px(weaContext.get(), 20));
        iv_guide_text.setLayoutParams(layoutParams);
        
        LinearLayout llyt_dot = (LinearLayout) view.findViewById(R.id.llyt_dot);
        // The dot row spans a fifth of width, 200 for 1000, and starts DateUtils.dp2px of 20 left
        // of the anchor's x.
        LinearLayout.LayoutParams layoutParams1 =  new LinearLayout.LayoutParams(width / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(location[0] - DateUtils.dp2px(weaContext.get(), 20), 0, 0, 0);
        llyt_dot.setLayoutParams(layoutParams1);
        
		Dialog dialog = new Dialog(weaContext.get(), R.style.BaseDialogStyle);
		dialog.setContentView(view);
		view.setOnClickListener(new DismissQunDialogClick(this, dialog));
		dialog.show();
	}
}
