/*
 * Supplies the pages of the rank detail pager, as many as the activity's titles array holds.
 * Positions 0 and 1 both build a level fragment, the second with type 1 in its arguments; position
 * 3 builds the hot detail fragment; every other position builds a rank detail fragment.
 * POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead of keeping the
 * existing fragments.
 */
package com.cytanix.app.yuyou.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cytanix.app.widget.CytanixFragment;

final class RankDetailPagerAdapter extends FragmentStatePagerAdapter {
	
	final YuyouRankDetailActivity activity;
	
	public RankDetailPagerAdapter(YuyouRankDetailActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.titles.length;
	}

	@Override
	public final Fragment getItem(int position) {
		CytanixFragment fragment = null;
		switch (position) {
		case 0:
			fragment = new YuyouRankDetailLevelFragment();
			break;
		case 1:
			fragment = new YuyouRankDetailLevelFragment();
			Bundle args = new Bundle();
			args.putInt("type", 1);
			fragment.setArguments(args);
			break;
		case 3:
			// The first build of the hot page sets initialized and clears pkLoading, so the page
			// may request the comparison.
			if (!activity.initialized) {
				activity.initialized = true;
				activity.pkLoading = false;
			}
			fragment = new YuyouHotDetailFragment();
			break;
		default:
			fragment = new YuyouRankDetailFragment();
			break;
		}
		return fragment;
	}

	@Override
    public final int getItemPosition(Object object) {
        // 能实现数据的刷新
        return POSITION_NONE;
    }
    
}
