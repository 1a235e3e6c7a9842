/*
 * Builds one WaterRankFragment per entry in the activity's rankList. Each page is told its index,
 * and every page is discarded whenever the data changes.
 */
package com.cytanix.app.yuquan.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class WaterRankPagerAdapter extends FragmentStatePagerAdapter {

	final YuquanRankWaterActivity activity;

	public WaterRankPagerAdapter(YuquanRankWaterActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.rankList.size();
	}

	@Override
	public Fragment getItem(int position) {
		WaterRankFragment f = new WaterRankFragment(activity);
		Bundle bundle = new Bundle();
		// The page reads back its position in rankList through this "index" argument.
		bundle.putInt("index", position);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so
		// the pages pick up fresh rank data.
		return POSITION_NONE;
	}
}
