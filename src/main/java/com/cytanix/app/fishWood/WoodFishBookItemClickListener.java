/*
 * Opens the web detail screen for a tapped group in the book list. The sequence of each item in
 * the group is passed as info and its status as crowCode, and any flagged marks on those items are
 * cleared.
 */
package com.cytanix.app.fishWood;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cytanix.app.fishWood.detail.WoodFishWebDetailActivity;
import com.cytanix.util.struct.frame.Message2;

import java.util.ArrayList;

final class WoodFishBookItemClickListener implements OnItemClickListener {
	
	final WoodFishBookFragment fragment;
	WoodFishBookItemClickListener(WoodFishBookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList<Message2> items = fragment.adapter.getGroup(position);
		boolean refresh = false;
		ArrayList<Integer> infos = new ArrayList<Integer>();
		ArrayList<Integer> crowCodes = new ArrayList<Integer>();
		// Flagged items are unflagged here so their new mark goes away. The refresh flag records
		// whether any item changed, so the list is redrawn only in that case.
		for (Message2 item : items) {
			infos.add(item.sequence);
			crowCodes.add(item.status);
			if (item.flagged) {
				item.flagged = false;
				refresh = true;
			}
		}
		
		Intent intent = new Intent(fragment.woodFishActivity, WoodFishWebDetailActivity.class);
		// The group must hold at least one item, since its first entry supplies the type extra for
		// every item in it.
		intent.putExtra("type", items.get(0).subType);
		intent.putExtra("info", infos);
		intent.putExtra("crowCode", crowCodes);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		fragment.woodFishActivity.startActivity(intent);
		
		if (refresh) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
