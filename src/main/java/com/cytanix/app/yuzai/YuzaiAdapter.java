/*
 * Turns the rows of a gift cursor into pages of a ViewPager, one detail fragment per row.
 * loadInfos copies each cursor row into a BlockInfo list, and getCount and getItem read that list.
 * getItem picks a detail fragment subclass from the row's kind, passes the BlockInfo as the
 * serializable "info" argument, and records the fragment by position so callers can reach the live
 * page through getFragment until destroyItem drops it. getItemPosition returns POSITION_NONE for
 * every page, so each notifyDataSetChanged after a reload rebuilds the pages from the new list.
 */
package com.cytanix.app.yuzai;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.cytanix.app.yuzai.detail.YuzaiBidFragment;
import com.cytanix.app.yuzai.detail.YuzaiDetailFragment;
import com.cytanix.app.yuzai.detail.YuzaiDreamFragment;
import com.cytanix.app.yuzai.detail.YuzaiFamousFragment;
import com.cytanix.app.yuzai.detail.YuzaiMiFragment;
import com.cytanix.app.yuzai.detail.YuzaiPrivateFragment;
import com.cytanix.app.yuzai.detail.YuzaiPublicFragment;
import com.cytanix.app.yuzai.detail.YuzaiStudentFragment;
import com.cytanix.util.struct.gift.BlockInfo;

import java.util.ArrayList;

public class YuzaiAdapter extends FragmentStatePagerAdapter {

	/**
	 * Passed to the constructor of every BlockInfo built in loadInfos.
	 */
	private long playerCode;
	/**
	 * Holds the live pages keyed by pager position: getItem adds an entry and destroyItem removes
	 * it, so getFragment returns null for a position whose page is not currently created.
	 */
	private SparseArray<YuzaiDetailFragment> fragments;
	private ArrayList<BlockInfo> items;
	
	public YuzaiAdapter(FragmentManager fm, long playerCode) {
		super(fm);
		this.playerCode = playerCode;
		this.items = new ArrayList<BlockInfo>();
		this.fragments = new SparseArray<YuzaiDetailFragment>();
	}
	
	/**
	 * Does a linear scan where the first matching code wins. It returns -1 when the code is absent
	 * or the list is empty.
	 */
	public final int indexOfCode(long code) {
		
		int index = -1;
		for (int i = 0, count = items.size(); i < count; i++) {
			if (code == items.get(i).code) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Returns null when index is at or past the end. For example, with an empty list and the pager
	 * at item 0 it yields null, and callers treat that as "no current row".
	 */
	protected final BlockInfo getInfo(int index) {
		return index < items.size() ? this.items.get(index)	:	null;
	}
	
	public final void loadInfos(Cursor cursor) {
		
		// The list is cleared before reading, so a null or empty cursor leaves zero pages.
		items.clear();
		if (cursor != null && cursor.moveToFirst()) {
			
			BlockInfo info = null;
			// Column positions follow the projection order the fragment passes to its loader. For
			// example, column 7 is iRoom, which is stored in bottom.
			do {
				info = new BlockInfo(playerCode);
				
				info.code = cursor.getLong(0);
				// The short value is narrowed to a byte; getItem switches on this kind to choose
				// the page class.
				info.kind = (byte) cursor.getShort(1);
				info.stamp = cursor.getLong(2);
				info.width = cursor.getInt(3);
				info.height = cursor.getInt(4);
				info.left = cursor.getInt(5);
				info.right = cursor.getInt(6);
				info.bottom = cursor.getInt(7);
				info.depth = cursor.getInt(8);
				info.mode = cursor.getInt(9);
				info.index = cursor.getInt(10);
				info.total = cursor.getInt(11);
				info.label = cursor.getString(12);
				info.weight = cursor.getShort(13);
				info.tag = (byte) cursor.getShort(14);
				info.subTag = (byte) cursor.getShort(15);
				info.extra = cursor.getInt(16);
				info.top = cursor.getInt(17);
				info.reserved = cursor.getInt(18);
				
				items.add(info);
				
			} while (cursor.moveToNext());
		}
		// Tells the pager the count changed; because getItemPosition returns POSITION_NONE,
		// existing pages are recreated with the new BlockInfo arguments.
		notifyDataSetChanged();
	}
	
	public final YuzaiDetailFragment getFragment(int index) {
		return fragments.get(index);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The entry is removed before the base class destroys the page, so getFragment never hands
		// out a destroyed page.
		fragments.remove(position);
		super.destroyItem(container, position, object);
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Fragment getItem(int position) {

		BlockInfo info = this.items.get(position);
		
		YuzaiDetailFragment fragment;
		// Kinds 2 and 3 share one page class, while kind 1 and every value not listed fall through
		// to the public page.
		switch (info.kind) {
		case 4:
			fragment = new YuzaiMiFragment();
			break;
		case 9:
			fragment = new YuzaiStudentFragment();
			break;
		case 5:
			fragment = new YuzaiFamousFragment();
			break;
		case 8:
			fragment = new YuzaiDreamFragment();
			break;
		case 6:
			fragment = new YuzaiBidFragment();
			break;
		case 2:
		case 3:
			fragment = new YuzaiPrivateFragment();
			break;
		case 1:
		default:
			fragment = new YuzaiPublicFragment();
			break;
		}
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);
		fragment.setArguments(bundle);
		
		// Recording the page here is what lets the loader, listeners and refresh task reach the
		// page shown at a position.
		fragments.put(position, fragment);
        return fragment;
	}
}
