/*
 * Handles taps on a row's back panel. It first closes the row, then, only if the panel carries a
 * Long friend code tag, shows one PasteWordDialog shared by all rows.
 */
package com.cytanix.app.yuxin.calendar;

import android.view.View;

import com.cytanix.common.views.HorizontalSlideScrollView;

/**
 * 弹出贴字对话框的监听
 *
 */
final class ShowPasteDialogClickListener implements View.OnClickListener {
	
	final PasteAdapter adapter;
	ShowPasteDialogClickListener(PasteAdapter adapter) {
		this.adapter = adapter;
	}
	
	private PasteWordDialog dialog;
	
	@Override
	public final void onClick(View v) {
		HorizontalSlideScrollView h = (HorizontalSlideScrollView) v.getParent().getParent();
		if (h.getScrollX() != 0) {
			h.smoothScrollTo(0, 0);
		}

		Object o = v.getTag();
		if (o != null && o instanceof Long) {
			// Created on the first tap and reused after that. Later taps reach show(), which
			// clears the previous text.
			if (dialog == null) { 
				dialog = new PasteWordDialog(adapter.activity);
				dialog.show();
			} else {
				if (!dialog.isShowing()) {
					dialog.show();
				}
			}
		}
	}
	
}
