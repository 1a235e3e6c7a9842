/*
 * Opens the member selector for a chat action type and chooses the request code under which the
 * host gets the result. Each branch puts the same value in iResultParam as the request code it
 * starts with, and each passes the chat's group.
 */
package com.cytanix.app.facework;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.facework.select.FaceworkSelectSomeOneActivity;
import com.cytanix.app.facework.select.FaceworkSelectQueries;

/** 选择对象时的点击事件*/
final class SelectTargetClickListener implements View.OnClickListener {

	final FaceChatsActivity activity;
	
	private int type;
	
	public SelectTargetClickListener(FaceChatsActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, FaceworkSelectSomeOneActivity.class);
		switch (type) {
		// Type 12 returns under code 10 and sets a link count of two.
		case 12:
			intent.putExtra("isViewableBaihua", true);
			intent.putExtra("linkCount", 2);
			intent.putExtra("iResultParam", 10);
			FaceworkSelectQueries.putSelectExtras(intent, true, null, activity.chatParams.lGroup, false);
			activity.startActivityForResult(intent, 10);
			break;
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 27:
			intent.putExtra("iResultParam", 101);
			FaceworkSelectQueries.putSelectExtras(intent, false, null, activity.chatParams.lGroup, false);
			activity.startActivityForResult(intent, 101);
			break;
		// Types 26 and 58 return under code 11; the send listener checks these same two types
		// against the host's selectedCodes array.
		case 26:
		case 58:
			intent.putExtra("iResultParam", 11);
			FaceworkSelectQueries.putSelectExtras(intent, true, null, activity.chatParams.lGroup, false);
			activity.startActivityForResult(intent, 11);
			break;
		// Any other type passes the current user's code in the array argument of putSelectExtras.
		default:
			intent.putExtra("iResultParam", 101);
			FaceworkSelectQueries.putSelectExtras(intent, false, new long[] {activity.application.getUserCode()}, activity.chatParams.lGroup, false);
			activity.startActivityForResult(intent, 101);
			break;
		}
	}

}
