/*
 * Click handler for the send dialog's select button. It opens FaceworkSelectSomeOneActivity with
 * the current group passed through FaceworkSelectQueries.putSelectExtras under request 101, and
 * FaceKeepActivity.onActivityResult uses the returned member code to set the dialog's friend head.
 */
package com.cytanix.app.facekeep;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.facework.select.FaceworkSelectSomeOneActivity;
import com.cytanix.app.facework.select.FaceworkSelectQueries;

/**
 * 打开成员选择
 * 
 */
final class SelectSomeOneClickListener implements View.OnClickListener {
	final FaceKeepActivity activity;
	private int type;

	public SelectSomeOneClickListener(FaceKeepActivity faceKeepActivity, int action) {
		activity = faceKeepActivity;
		type = action;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, FaceworkSelectSomeOneActivity.class);
		intent.putExtra("iResultParam", 101);
		FaceworkSelectQueries.putSelectExtras(intent, false, null, activity.chatParams.lGroup, false);
		activity.startActivityForResult(intent, 101);

	}

}
