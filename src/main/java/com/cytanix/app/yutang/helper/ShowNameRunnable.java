/*
 * Runs on the UI thread once setupViews posts it: builds the dialog's YuyouViewLoader from the
 * application context, sizes the name TextView from a dimension resource, then has the loader fill
 * it with default text for the dialog's userId at 0.6f.
 */
package com.cytanix.app.yutang.helper;

import android.util.TypedValue;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouViewLoader;

final class ShowNameRunnable implements Runnable {

	public ShowNameRunnable(FishResultDialog2 dialog) {
		this.dialog = dialog;
	}

	final FishResultDialog2 dialog;

	@Override
	public final void run() {
		dialog.nameDrawer = new YuyouViewLoader((AppCore) dialog.getContext().getApplicationContext());
		TextView nameText = (TextView) dialog.findViewById(R.id.tv_name);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.getContext().getResources().getDimensionPixelSize(R.dimen.facenest_tv_nam));

		dialog.nameDrawer.loadDefaultText(nameText, 0.6f, dialog.userId);
	}
}
