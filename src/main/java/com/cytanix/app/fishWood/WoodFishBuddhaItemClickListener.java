/*
 * Opens a screen for a tapped buddha row and then clears that row's new mark. A negative status
 * opens the all-buddha screen. Any other status opens the web detail screen with the type and
 * one-element lists holding sequence and status. The mark is cleared by resetting flagged in
 * memory and notifying the adapter, so getView hides it.
 */
package com.cytanix.app.fishWood;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.fishWood.detail.WoodFishAllBuddhaActivity;
import com.cytanix.app.fishWood.detail.WoodFishWebDetailActivity;
import com.cytanix.util.struct.frame.Message2;

import java.util.ArrayList;

final class WoodFishBuddhaItemClickListener implements AdapterView.OnItemClickListener {

	final WoodFishBuddhaFragment fragment;

	WoodFishBuddhaItemClickListener(WoodFishBuddhaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Message2 message = fragment.adapter.getItemAt(position);
		// This is the same status test that getView uses to choose the all-buddha icon.
		if (message.status < 0) {
			Intent intent = new Intent(fragment.activity, WoodFishAllBuddhaActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			fragment.activity.startActivity(intent);
		} else {
			// Each value is wrapped in a single-element ArrayList<Integer> and passed as a
			// Serializable extra.
			ArrayList<Integer> info = new ArrayList<Integer>();
			info.add(message.sequence);
			ArrayList<Integer> crowCode = new ArrayList<Integer>();
			crowCode.add(message.status);
			Intent intent = new Intent(fragment.activity, WoodFishWebDetailActivity.class);
			intent.putExtra("type", message.type);
			intent.putExtra("info", info);
			intent.putExtra("crowCode", crowCode);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			fragment.activity.startActivity(intent);
		}
		// 更新
		if (message.flagged) {
			// Only the in-memory item changes here, so the mark stays off until the item is
			// replaced.
			message.flagged = false;
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
