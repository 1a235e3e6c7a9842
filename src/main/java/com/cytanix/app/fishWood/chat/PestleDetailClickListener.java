/*
 * Opens the web detail screen for the badge on the user's own notification, passing the badge kind
 * and the record's size in the intent.
 */
package com.cytanix.app.fishWood.chat;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.fishWood.detail.WoodFishWebDetailActivity;
import com.cytanix.common.widget.adapter.AbstractEasyMap;

import java.util.ArrayList;

final class PestleDetailClickListener implements View.OnClickListener {

	final WoodFishNotifyItem owner;
	final AbstractEasyMap notifyData;
	final int duration;

	PestleDetailClickListener(WoodFishNotifyItem owner, AbstractEasyMap notifyData, int duration) {
		this.owner = owner;
		this.notifyData = notifyData;
		this.duration = duration;
	}

	@Override
	public final void onClick(View v) {
		// Throws NumberFormatException if the size field is missing or not a number; the size goes
		// out as a one-element list.
		int size = Integer.parseInt(notifyData.getString("size"));
		ArrayList<Integer> info = new ArrayList<Integer>();
		info.add(size);
		ArrayList<Integer> code = new ArrayList<Integer>();
		code.add(1);
		
		Intent intent = new Intent(owner.chatActivity, WoodFishWebDetailActivity.class);
		intent.putExtra("type", duration);
		intent.putExtra("info", info);
		intent.putExtra("crowCode", code);
		// Single top reuses a detail screen already on top instead of stacking a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		owner.chatActivity.startActivity(intent);
	}

}
