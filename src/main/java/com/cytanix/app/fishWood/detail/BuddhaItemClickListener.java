/*
 * Opens the web detail screen for a tapped Buddha row and then clears that row's flagged mark. It
 * reads the row's entry from the Message2 that BuddhaListAdapter stores as the row view's tag.
 */
package com.cytanix.app.fishWood.detail;

import android.content.Intent;
import android.view.View;

import com.cytanix.util.struct.frame.Message2;

import java.util.ArrayList;

final class BuddhaItemClickListener implements View.OnClickListener {
	
	final BuddhaListAdapter adapter;

	BuddhaItemClickListener(BuddhaListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		if (tag != null && tag instanceof Message2) {
			Message2 ent = (Message2) tag;
			// The detail activity receives type and status as single-element Integer lists. The
			// type is masked to its low 24 bits, so 0x1000005 is sent as 5.
			ArrayList<Integer> info = new ArrayList<Integer>();
			info.add(ent.type & 0xFFFFFF);
			ArrayList<Integer> crowCode = new ArrayList<Integer>();
			crowCode.add(ent.status);
			
			Intent intent =  new Intent(adapter.activity, WoodFishWebDetailActivity.class);
			intent.putExtra("type", ent.subType);
			intent.putExtra("info", info);
			intent.putExtra("crowCode", crowCode);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			adapter.activity.startActivity(intent);
			// Clearing flagged and redrawing hides the red mark that getItemView shows for flagged
			// entries.
			if (ent.flagged) {
				ent.flagged = false;
				adapter.activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
