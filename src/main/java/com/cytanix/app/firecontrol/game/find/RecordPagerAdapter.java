package com.cytanix.app.firecontrol.game.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;

/**
 * The two record pages, drills (0) and fire-fighting (1). No engine instruction lists these
 * records (InsFire has none), so each page shows its empty list. release drops the pages when
 * the screen closes.
 */
public class RecordPagerAdapter extends FragmentPagerAdapter {

	private final ListFragment[] pages = new ListFragment[2];

	public RecordPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		if (pages[position] == null) {
			pages[position] = new ListFragment();
		}
		return pages[position];
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	public void release() {
		pages[0] = null;
		pages[1] = null;
	}
}
