/*
 * Builds a full-width popup window that lists icon-and-label entries, one per icon id, at the
 * caller's height. Item taps go to the caller's listener. Tapping the surrounding menu layout
 * dismisses the popup through PopupDismissListener. Labels start empty and are filled later
 * through setLabels, which writes into the adapter's labels array.
 */
package com.cytanix.app.yuyou.detail;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cytanix.app.R;

public final class PopupMenu {

	private PopupMenuAdapter adapter;
	PopupWindow popupWindow;

	public PopupMenu(LayoutInflater inflater, int height, int[] iconIds,
			AdapterView.OnItemClickListener listener) {
		View contentView = inflater.inflate(R.layout.yuyou_haoyou_popup_menu, null);
		ListView menuListView = (ListView) contentView.findViewById(R.id.lv_main);
		adapter = new PopupMenuAdapter(this, inflater, iconIds);
		menuListView.setAdapter(adapter);
		menuListView.setOnItemClickListener(listener);

		View menuLayout = contentView.findViewById(R.id.rlyt_menu);
		menuLayout.setOnClickListener(new PopupDismissListener(this));
		popupWindow = new PopupWindow(contentView);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(height);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setAnimationStyle(R.style.PopAnimation);
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public void setLabels(String[] names) {
		// Null arrays are ignored, and so are arrays whose length differs from the icon count, so
		// two names for three icons change nothing.
		if (names == null || names.length != adapter.labels.length) {
			return;
		}

		// Only differing labels are copied, and the list is redrawn once if any label changed. A
		// slot that is still null always counts as changed, even when the new name is null too.
		boolean validateRefresh = false;
		for (int i = 0; i < adapter.labels.length; i++) {
			if (adapter.labels[i] == null || !adapter.labels[i].equals(names[i])) {
				adapter.labels[i] = names[i];
				validateRefresh = true;
			}
		}

		if (validateRefresh) {
			adapter.notifyDataSetChanged();
		}
	}

}
