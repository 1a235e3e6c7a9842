/*
 * Closes the dialog and opens SelectReTransmitActivity with the dialog's file path as "info" and
 * type 1; the result returns to the context activity's onActivityResult under request code 916,
 * and that context must be a BaseActivity.
 */
package com.cytanix.util.chat.camera;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.util.chat.select.SelectReTransmitActivity;
import com.cytanix.util.widget.utils.BaseActivity;

final class ReTransmitClickListener implements View.OnClickListener {

	final PicMenuDialog dialog;
	final Context context;
	
	ReTransmitClickListener(PicMenuDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(context, SelectReTransmitActivity.class);
		intent.putExtra("info", dialog.filePath);
		intent.putExtra("type", 1);
		((BaseActivity) context).startActivityForResult(intent, 916);
	}
}
