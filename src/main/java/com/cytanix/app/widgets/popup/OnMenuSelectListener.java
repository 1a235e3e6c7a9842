package com.cytanix.app.widgets.popup;

/** Told which entry of an IconPopupMenu was tapped (0 = the first). */
public interface OnMenuSelectListener {

	void onMenuSelected(int position);
}
