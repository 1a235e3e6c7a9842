package com.cytanix.app.friend.symbol;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.view.ViewGroup;

import java.util.List;

/** The two record pages: symbols given to the friend (tab one) and received from them (tab two). */
final class BillPagerAdapter extends FragmentPagerAdapter {

	private final FriendSymbolSingleBillActivity activity;
	private final ListFragment[] pages = new ListFragment[2];
	private final SymbolShowAdapter[] lists = new SymbolShowAdapter[2];

	BillPagerAdapter(FriendSymbolSingleBillActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	/** Shows the records of page (0 given, 1 received). */
	void setBills(int page, List bills) {
		list(page).setItems(bills);
	}

	private SymbolShowAdapter list(int page) {
		if (lists[page] == null) {
			lists[page] = new SymbolShowAdapter(activity);
		}
		return lists[page];
	}

	@Override
	public Fragment getItem(int position) {
		if (pages[position] == null) {
			pages[position] = new ListFragment();
			pages[position].setListAdapter(list(position));
		}
		return pages[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object item = super.instantiateItem(container, position);
		if (item instanceof ListFragment && item != pages[position]) {
			pages[position] = (ListFragment) item;
			pages[position].setListAdapter(list(position));
		}
		return item;
	}

	@Override
	public int getCount() {
		return pages.length;
	}
}
