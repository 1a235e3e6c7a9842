/*
 * Opens UpdateManagerActivity with the given APK path in the extra addApk, using
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT, and then closes the prompt dialog.
 */
package com.cytanix.app.update;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class OpenManagerClickListener implements View.OnClickListener {

	final Context context;
	final String apkPath;
	
	final PromptDialog dialog;
	
	OpenManagerClickListener(Context context, String apkPath, PromptDialog dialog) {
		this.context = context;
		this.apkPath = apkPath;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.context, UpdateManagerActivity.class);
		intent.putExtra("addApk", this.apkPath);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		this.context.startActivity(intent);
		dialog.dismiss();
	}
}
