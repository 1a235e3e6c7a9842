/*
 * Supplies one TowerViewFragment per Stamp, taking its Profile from levelMap when stampType is 0
 * and from guildMap otherwise. It holds the caller's list and maps, not copies, so page count and
 * content follow them. Each fragment built is stored by position in fragmentCache, with its
 * stampTime in positionIds, so refreshFragment can reload the visible page. destroyItem drops
 * those entries, and getItemPosition forces every page to be rebuilt after notifyDataSetChanged.
 */
package com.cytanix.app.tower;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.struct.game.Stamp;

import java.util.ArrayList;
import java.util.HashMap;

public class TowerPagerAdapter extends FragmentStatePagerAdapter {
	private FragmentManager fragmentManager;
	private SparseArray<Object> fragmentCache;
	private ArrayList<Stamp> items;
	private HashMap<Long, Profile> levelMap;
	private HashMap<Long, Profile>  guildMap;
	private SparseArray<Long> positionIds;

	public TowerPagerAdapter(FragmentManager fm, ArrayList<Stamp> items,
			HashMap<Long, Profile> levelMap, HashMap<Long, Profile> guildMap) {
		super(fm);
		this.fragmentManager = fm;
		this.items = items;
		this.levelMap = levelMap;
		this.guildMap = guildMap;
		this.fragmentCache = new SparseArray<Object>();
		this.positionIds = new SparseArray<Long>();
	}

	/**
	 * Empties both position maps; call before notifyDataSetChanged when the list changes so old
	 * positions no longer point at fragments built for other stamps.
	 */
	public final void clearCache() {
		if(fragmentCache != null && fragmentCache.size() > 0){
			for(int i=0; i<fragmentCache.size(); i++){
				if(fragmentCache.get(i) != null){
					fragmentCache.remove(i);
				}
			}
			if(fragmentCache != null){
				fragmentCache.clear();
			}
		}
		if(positionIds != null && positionIds.size() > 0){
			positionIds.clear();
		}
	}

	/**
	 * Nothing happens when the position has no cached TowerViewFragment; any exception from reload
	 * is caught.
	 */
	public final void refreshFragment(int position) {
		if(fragmentCache!= null && fragmentCache.size() > 0){
	    	try {
		    	Object fragment = fragmentCache.get(position);
		    	if(fragment instanceof TowerViewFragment){
		    		TowerViewFragment mainFritter = (TowerViewFragment)fragment;
		    		if(mainFritter != null){
	    				mainFritter.reload();
		    		}
		    	}
	    	} catch (Exception e) {
	    		String msg = "Exception:" + e;
	    	}
		}
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Objects the fragment manager no longer holds are skipped entirely, including the
		// superclass call.
		if(object != null && fragmentManager.getFragments().contains(((Fragment)object))){
			if(fragmentCache != null && fragmentCache.size() > 0){
				if(fragmentCache.get(position) != null){
					fragmentCache.remove(position);
					positionIds.remove(position);
				}
			}
			super.destroyItem(container, position, object);
		}
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return items != null ? items.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		TowerViewFragment fragment;
		Stamp stamp = items.get(position);
		// A missing map entry passes a null Profile to newInstance.
		if (stamp.stampType == 0) {
			Profile level = levelMap.get(stamp.stampTime);
			fragment = TowerViewFragment.newInstance(level);
			fragmentCache.put(position, fragment);
			positionIds.put(position, stamp.stampTime);
		} else {
			Profile game = guildMap.get(stamp.stampTime);
			fragment = TowerViewFragment.newInstance(game);
			fragmentCache.put(position, fragment);
			positionIds.put(position, stamp.stampTime);
		}
		return fragment;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the ViewPager rebuild all pages through getItem after
		// each data change.
		return POSITION_NONE;
	}

}
