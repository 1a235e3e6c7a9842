/*
 * Opens the web detail screen for a tapped temple row. It passes the type plus sequence and
 * status, each in a one-element list, under the same keys as the buddha listener. Unlike that
 * listener, there is no negative-status branch. Afterwards the flagged mark is cleared in memory
 * and the adapter is notified so the row redraws.
 */
package com.cytanix.app.fishWood;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.fishWood.detail.WoodFishWebDetailActivity;
import com.cytanix.util.struct.frame.Message2;

import java.util.ArrayList;

final class WoodFishTempleItemClickListener implements AdapterView.OnItemClickListener {

	final WoodFishTempleFragment fragment;

	WoodFishTempleItemClickListener(WoodFishTempleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes whatever list the adapter's getBuddha reads.
		Message2 message = fragment.adapter.getBuddha(position);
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
		// Notifies only when the flag actually changed, which avoids a needless redraw.
		if (message.flagged) {
			message.flagged = false;
			fragment.adapter.notifyDataSetChanged();
		}
	}

}
