/*
 * Click handler that opens the member picker for the current group, passing the user's own account
 * code, and waits for the result under request code 101.
 */
package com.cytanix.app.facesale;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.facework.select.FaceworkSelectQueries;
import com.cytanix.app.facework.select.FaceworkSelectSomeOneActivity;

final class FacesaleSelectPersonListener implements View.OnClickListener {
	
    final FacesaleActivity activity;
	private int flag;
	public FacesaleSelectPersonListener(FacesaleActivity activity, int flag) {
		this.activity = activity;
		this.flag = flag;
	}
	@Override
	public final void onClick(View view) {
		Intent selectIntent = new Intent(activity, FaceworkSelectSomeOneActivity.class);
		// The same 101 is sent as iResultParam and used as the request code.
		selectIntent.putExtra("iResultParam", 101);
		FaceworkSelectQueries.putSelectExtras(selectIntent, false, new long[] {activity.application.getAccountCode()}, activity.chatParams.lGroup, false);
		activity.startActivityForResult(selectIntent, 101);
	}
}
