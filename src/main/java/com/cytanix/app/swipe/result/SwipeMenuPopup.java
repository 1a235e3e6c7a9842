package com.cytanix.app.swipe.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cytanix.app.R;

/**
 * Filter menu of the result screen: one row per filter flag; a tap flips that flag (0/1) in the
 * array it was given, which the request and the adapter share, and hands the tap on.
 */
class SwipeMenuPopup extends PopupWindow {

	SwipeMenuPopup(Context context, final byte[] flags, final View.OnClickListener listener) {
		super(LayoutInflater.from(context).inflate(R.layout.popup_swipe_menu, null), ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View content = getContentView();
		View[] items = { content.findViewById(R.id.swipe_menu_item_0), content.findViewById(R.id.swipe_menu_item_1),
				content.findViewById(R.id.swipe_menu_item_2) };
		for (int i = 0; i < items.length && i < flags.length; i++) {
			final int index = i;
			View item = items[i];
			item.setSelected(flags[i] != 0);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					flags[index] = (byte) (flags[index] == 0 ? 1 : 0);
					v.setSelected(flags[index] != 0);
					listener.onClick(v);
				}
			});
		}
	}
}
