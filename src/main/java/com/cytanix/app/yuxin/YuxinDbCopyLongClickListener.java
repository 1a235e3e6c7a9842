/*
 * Long-click handler that passes the app files directory path, with a trailing slash, to
 * BaseProvider.copyDbToSdcard.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.util.provider.BaseProvider;

final class YuxinDbCopyLongClickListener implements View.OnLongClickListener {

	final YuxinFragment fragment;

	YuxinDbCopyLongClickListener(YuxinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onLongClick(View v) {
		String filePath = v.getContext().getFilesDir().getPath() + "/";
		BaseProvider.copyDbToSdcard(filePath);
		// Returning false leaves the long click unconsumed, so the view may still treat it as a
		// normal click.
		return false;
	}
	
}
