/*
 * Supplies one fragment per entry in the activity's tabTypes list. The fragment class is chosen
 * from the activity-wide rankType together with the tab's own rank type. Both values are handed to
 * the fragment as arguments.
 */
package com.cytanix.app.yuquan.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cytanix.app.widget.CytanixFragment;

/**
 * 排行榜ViewPager适配器
 */
final class RankPagerAdapter extends FragmentStatePagerAdapter {

	final YuquanRankActivity activity;

	public RankPagerAdapter(YuquanRankActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.tabTypes.size();
	}

	@Override
	public Fragment getItem(int position) {
		int rankType = activity.tabTypes.get(position);
		CytanixFragment fragment;
		// With activity rankType 1, tab types 0 to 3 get time and count fragments; otherwise types
		// 0, 8, 11 and 15 get special fragments. Every remaining type falls back to
		// ProgressRankFragment.
		if (activity.rankType == 1) {
			switch (rankType) {
				case 0:
					fragment = new TimeRankFragment(activity);
					break;
				case 1:
				case 2:
					fragment = new TimeRankFragment2(activity);
					break;
				case 3:
					fragment = new CountRankFragment(activity);
					break;
				default:
					fragment = new ProgressRankFragment(activity);
					break;
			}
		} else {
			switch (rankType) {
				case 0:
					fragment = new IconRankFragment(activity);
					break;
				case 8:
					fragment = new TagRankFragment(activity);
					break;
				case 11:
				case 15:
					fragment = new ShaiyuRankFragment(activity);
					break;
				default:
					fragment = new ProgressRankFragment(activity);
					break;
			}
		}
		// The fragment reads its tab rank type from "index" and the activity-wide rank type from
		// "type".
		Bundle b = new Bundle();
		b.putInt("index", rankType);
		b.putInt("type", activity.rankType);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes FragmentStatePagerAdapter drop and re-create every page on
		// notifyDataSetChanged. That is how the refresh listeners force fresh data.
		return POSITION_NONE;
	}
}
