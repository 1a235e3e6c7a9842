/*
 * Options-dialog handler that hands the row's data to the host's handleOption with option type 50,
 * leaving the action itself to the host, and then closes the dialog.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class FavoriteClickListener implements OnClickListener {

	final UrlMessageItem parent;
	final Context context;
	final int position;
	final AbstractEasyMap data;
	final ChatOptionsDialog dialog;

	FavoriteClickListener(UrlMessageItem parent, Context context,
						  int position, AbstractEasyMap data, ChatOptionsDialog dialog) {

		this.parent = parent;
		this.context = context;
		this.position = position;
		this.data = data;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {

		// handleOption runs before dismiss, so the dialog is still showing while the host handles
		// the option.
		parent.callback.handleOption(context, 50, data);
		dialog.dismiss();
	}

}
