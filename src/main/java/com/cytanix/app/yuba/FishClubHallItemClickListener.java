/*
 * Opens the notice detail screen for the tapped hall row. The notice's code goes in the
 * "iNoticeCode" extra, and the screen is started from the fragment with request code 100.
 */
package com.cytanix.app.yuba;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.yuba.detail.YubaNoticeDetailActivity;
import com.cytanix.util.struct.protocol.PageInfo;

final class FishClubHallItemClickListener implements AdapterView.OnItemClickListener {
	
	final FishClubHallFragment fragment;
	
	FishClubHallItemClickListener(FishClubHallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.activity, YubaNoticeDetailActivity.class);
		// position indexes fragment.notices, the list FishClubHallAdapter draws.
		PageInfo notice = fragment.notices.get(position);
		intent.putExtra("iNoticeCode", notice.code);
		fragment.startActivityForResult(intent, 100);
	}

}
