/*
 * Opens YubaMainActivity for the tapped club, passing its createCode as the "code" extra that
 * YubaMainActivity.onCreate reads.
 */
package com.cytanix.app.yuba;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.struct.protocol.ClubInfo;

final class FishBarItemClickListener implements AdapterView.OnItemClickListener {
	
	final FishBarFragment fragment;
	
	FishBarItemClickListener(FishBarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.activity, YubaMainActivity.class);
		// position indexes filteredItems, the same list FishBarAdapter draws, so the tapped row
		// and the club match.
		ClubInfo item = fragment.filteredItems.get(position);
		intent.putExtra("code", item.createCode);
		fragment.startActivity(intent);
	}
}
