package com.cytanix.app.ticket.history;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;

/** The two history pages: issued tickets (0) and exchanged tickets (1), each a list. */
class HistoryPagerAdapter extends FragmentPagerAdapter {

	final CreateHistoryAdapter createAdapter;
	final ExchangeHistoryAdapter exchangeAdapter;
	private final ListFragment[] pages = new ListFragment[2];

	HistoryPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		createAdapter = new CreateHistoryAdapter(context);
		exchangeAdapter = new ExchangeHistoryAdapter(context);
	}

	@Override
	public Fragment getItem(int position) {
		if (pages[position] == null) {
			pages[position] = new ListFragment();
			pages[position].setListAdapter(position == 0 ? createAdapter : exchangeAdapter);
		}
		return pages[position];
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	void release() {
		pages[0] = null;
		pages[1] = null;
	}
}
