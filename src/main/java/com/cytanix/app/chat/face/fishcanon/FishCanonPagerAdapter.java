package com.cytanix.app.chat.face.fishcanon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The dictionary's two pages: 0 the left page (in use), 1 the right page (other). */
public class FishCanonPagerAdapter extends FragmentPagerAdapter {

	private final FishDictionaryActivity activity;

	public FishCanonPagerAdapter(FishDictionaryActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return position == 0 ? activity.leftPage : activity.rightPage;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
