/*
 * Provides the two pages of YuyouSymbolShowSumActivity, both of them SymbolSumFragment instances,
 * and stores each new page on the activity.
 */
package com.cytanix.app.yuyou.symbol;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class ShowSumPagerAdapter extends FragmentStatePagerAdapter {

	final YuyouSymbolShowSumActivity activity;
	
	public ShowSumPagerAdapter(YuyouSymbolShowSumActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return 2;
	}

	@Override
	public final Fragment getItem(int index) {
		// Each call creates a new fragment and overwrites sentFragment or receivedFragment. Only
		// the second page gets an "info" argument set to true.
		if (index == 0) {
			activity.sentFragment = new SymbolSumFragment(activity);
			return activity.sentFragment;
		} else {
			activity.receivedFragment = new SymbolSumFragment(activity);
			Bundle data = new Bundle();
			data.putBoolean("info", true);
			activity.receivedFragment.setArguments(data);
			return activity.receivedFragment;
		}
	}

}
