package com.cytanix.app.yuyou.symbol;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.roster.RecordItem;
import com.cytanix.app.yuyou.roster.RecordRoster;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

/**
 * fragments maps a pager position to its live fragment; entries are added in getItem and dropped
 * in destroyItem.
 */
public class YuyouSymbolListActivity$YufuPullAdapter extends FragmentStatePagerAdapter {

	RecordRoster dataManager;
	SparseArray<CytanixFragment> fragments;
	ArrayList<RecordItem> symbols;
	private FragmentManager fragmentManager;
	final YuyouSymbolListActivity activity;
	boolean dataLoaded;

	public final CytanixFragment getFragment(int position) {
		return fragments.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The map entry is always dropped, but the superclass transaction is skipped once the
		// fragment manager is destroyed.
		fragments.remove(position);
		if (!fragmentManager.isDestroyed()) {
			super.destroyItem(container, position, object);
		}
	}

	@Override
	public int getCount() {
		return activity.tabs.length;
	}

	@Override
	public Fragment getItem(int position) {
		// The fragment reads code as its maximum hot value and crowCode as its minimum.
		YuyouSymbolListFragment fragment = new YuyouSymbolListFragment();
		Bundle args = new Bundle();
		YufuTab tab = activity.tabs[position];
		args.putInt("index", position);
		args.putInt("code", tab.code);
		args.putInt("crowCode", tab.crowCode);
		fragment.setArguments(args);
		fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every page get rebuilt on notifyDataSetChanged, so each fragment
		// filters the new data again.
		return POSITION_NONE;
	}

	public YuyouSymbolListActivity$YufuPullAdapter(YuyouSymbolListActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
		fragmentManager = fm;
		String query = StringHelper.buildActionQuery(activity.application.getAccountCode());
		dataManager = new RecordRoster(activity.application, query, new YufuCallback(this, activity));
		// Holds the roster's visible list itself; filterSymbols copies from it.
		symbols = dataManager.getVisibleItems();
		fragments = new SparseArray<CytanixFragment>();
	}
}
