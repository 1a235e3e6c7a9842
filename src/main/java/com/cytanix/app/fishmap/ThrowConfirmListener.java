/*
 * Closes the prompt, has the adapter build the submit list from the activity's longitude, latitude
 * and range, and starts the throw with that list.
 */
package com.cytanix.app.fishmap;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

import java.util.ArrayList;

final class ThrowConfirmListener implements View.OnClickListener {

	final FishMapThrowEntityActivity activity;
	final PromptDialog dialog;

	ThrowConfirmListener(FishMapThrowEntityActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Range is narrowed to a byte, so values above 127 wrap around; for example 200 becomes
		// -56.
		ArrayList entities = activity.adapter.buildSubmitList(activity.longitude, activity.latitude, (byte)activity.range);
		FishMapThrowEntityActivity.startThrow(activity, entities);
	}
}
