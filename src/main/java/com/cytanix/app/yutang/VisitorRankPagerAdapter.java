/*
 * Supplies one YutangVisitorRankFragment per list in activity.rankLists. Each fragment gets its
 * position under "index" and its list under "info" in its arguments.
 */
package com.cytanix.app.yutang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.struct.game.FishingGameRecord;

import java.util.ArrayList;

final class VisitorRankPagerAdapter extends FragmentStatePagerAdapter {
	private final YutangVisitorRankActivity activity;

	public VisitorRankPagerAdapter(YutangVisitorRankActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// ViewPager expects this count to change only together with notifyDataSetChanged.
		return activity.rankLists.size();
	}

	@Override
	public Fragment getItem(int position) {
		ArrayList<FishingGameRecord> info = activity.rankLists.get(position);
		CytanixFragment fragment = new YutangVisitorRankFragment();
		Bundle mBundle = new Bundle();
		mBundle.putInt("index", position);
		mBundle.putSerializable("info", info);
		fragment.setArguments(mBundle);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes each notifyDataSetChanged drop the current fragments and call
		// getItem again, so updated rankLists reach fresh fragments.
		return PagerAdapter.POSITION_NONE;
	}
}
