/*
 * Reveals the delete icon in a long-pressed history row. The icon's own click listener then does
 * the deletion.
 */
package com.cytanix.app.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;

import com.cytanix.app.R;

final class DeleteIconLongClickListener implements OnItemLongClickListener {
	/**
	 * The dialog is kept but not read; everything needed comes from the pressed row view.
	 */
	final AccountHistoryDialog dialog;

	DeleteIconLongClickListener(AccountHistoryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		((ImageView) view.findViewById(R.id.deleteAccount)).setVisibility(View.VISIBLE);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
