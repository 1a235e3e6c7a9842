package com.cytanix.app.widgets.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A drop-down menu of icon-and-text entries shown under a view (the title bar's "more" button).
 * A tap closes it and tells the listener the entry's index; icons and texts pair by index.
 */
public class IconPopupMenu extends PopupWindow {

	public IconPopupMenu(Context context, int[] icons, String[] texts, final OnMenuSelectListener listener) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFF333333);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < texts.length; i++) {
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad, pad, pad * 2, pad);
			ImageView icon = new ImageView(context);
			if (i < icons.length) {
				icon.setImageResource(icons[i]);
			}
			row.addView(icon);
			TextView text = new TextView(context);
			text.setText(texts[i]);
			text.setTextColor(Color.WHITE);
			text.setPadding(pad, 0, 0, 0);
			row.addView(text);
			final int position = i;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (listener != null) {
						listener.onMenuSelected(position);
					}
				}
			});
			root.addView(row);
		}
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
