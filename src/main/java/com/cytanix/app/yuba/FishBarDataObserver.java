/*
 * Reloads the club list whenever the observed content changes: onChange refills fragment.allItems
 * from ClubDao, copies every club into filteredItems and tells fragment.listAdapter to redraw.
 */
package com.cytanix.app.yuba;

import android.database.ContentObserver;
import android.os.Handler;

import com.cytanix.util.data.ClubDao;

final class FishBarDataObserver extends ContentObserver {
	
	final FishBarFragment fragment;

	FishBarDataObserver(FishBarFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}
	
	@Override
	public boolean deliverSelfNotifications() {
		return super.deliverSelfNotifications();
	}
	
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		
		// Nothing is reloaded until listAdapter exists. Refilling filteredItems from all of
		// allItems drops any narrowing applied to it earlier.
		if (fragment.listAdapter != null) {
			fragment.allItems.clear();
			fragment.filteredItems.clear();
			ClubDao.loadClubs(fragment.activity.application, fragment.allItems);
			fragment.filteredItems.addAll(fragment.allItems);
			fragment.listAdapter.notifyDataSetChanged();
		}
	}

}
