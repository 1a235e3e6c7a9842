package com.cytanix.app.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/** One page per board (five); each shows the records of its board. refresh redraws the pages made. */
final class RankFivePagerAdapter extends FragmentPagerAdapter {

	private RankFiveDetailActivity activity;
	private final ArrayList<RankFivePageFragment> pages = new ArrayList<RankFivePageFragment>();

	RankFivePagerAdapter(RankFiveDetailActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		RankFivePageFragment page = RankFivePageFragment.newInstance(position);
		pages.add(page);
		return page;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object item = super.instantiateItem(container, position);
		if (item instanceof RankFivePageFragment && !pages.contains(item)) {
			pages.add((RankFivePageFragment) item);
		}
		return item;
	}

	@Override
	public int getCount() {
		return 5;
	}

	void refresh() {
		for (RankFivePageFragment page : pages) {
			page.refresh();
		}
	}

	void release() {
		pages.clear();
		activity = null;
	}
}
