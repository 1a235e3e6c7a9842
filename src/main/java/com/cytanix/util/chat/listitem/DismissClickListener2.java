/*
 * Options-dialog handler whose click only closes the dialog; the parent item it keeps is not read
 * here.
 */
package com.cytanix.util.chat.listitem;

import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class DismissClickListener2 implements OnClickListener {
	
	final UrlMessageItem parent;
	final ChatOptionsDialog dialog;
	
	DismissClickListener2(UrlMessageItem parent, ChatOptionsDialog dialog) {
		
		this.parent = parent;
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View v) {

		dialog.dismiss();
		
	}

}
