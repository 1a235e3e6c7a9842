/*
 * Supplies the three pages of the order info screen: feed, growth, then feed records. It creates a
 * new fragment for each position the pager asks for.
 */
package com.cytanix.app.yuzai.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cytanix.app.widget.CytanixFragment;

final class OrderPagerAdapter extends FragmentStatePagerAdapter {
	
	final YuzaiOrderInfoActivity activity;

	public OrderPagerAdapter(YuzaiOrderInfoActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return 3;
	}

	@Override
	public final Fragment getItem(int pos) {
		CytanixFragment f = null;
		// Any position past 1 yields the record fragment; getCount keeps positions within 0 to 2.
		switch (pos) {
		case 0:
			f = new YuzaiOrderFeedFragment();
			break;
		case 1:
			f = new YuzaiOrderGrowFragment();
			break;
		default:
			f = new YuzaiFeedRecordFragment();
			break;
		}
		return f;
	}

}
