/*
 * Supplies one fragment per LocalFish in the activity's harvests list to a view pager, building
 * each through the activity's createFragment and caching it in a SparseArray keyed by position.
 * getItem also writes the fragment it returns into the activity's currentFragment field, so that
 * field follows whichever page the pager most recently built or reused. getItemPosition returns
 * POSITION_NONE for every object, so a data set change makes the pager rebuild all pages.
 */
package com.cytanix.app.fishmap.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.cytanix.util.struct.record2.LocalFish;

final class DetailPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept to check, in destroyItem, whether a fragment is still attached to this manager.
     */
    private FragmentManager manager; 
    private SparseArray<Fragment> cachedFragments;
    final FishMapPullDetailActivity activity;
    
    public DetailPagerAdapter(FishMapPullDetailActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        
        this.activity = activity;
        this.manager = fragmentManager;
        
        cachedFragments = new SparseArray<Fragment>();
    }
    
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
    	// Only fragments the manager still lists are passed to the superclass. Their cache entry
    	// is dropped, so a later getItem for that position creates a new fragment instead of
    	// reusing the destroyed one.
    	if (null != object && manager.getFragments().contains((Fragment) object)) {
    		super.destroyItem(container, position, object);
    		
    		if (cachedFragments != null && cachedFragments.size() > 0 && cachedFragments.get(position) != null) {
    			cachedFragments.remove(position);
    		}
    		
    		String tag = position + "";
    	}
    }

    @Override
    public final Fragment getItem(int position) {
        if (cachedFragments.get(position) != null) {
            activity.currentFragment = cachedFragments.get(position);
        } else {
            // The position must be below harvests.size(), which getCount reports as the page
            // count.
            LocalFish harvest = activity.harvests.get(position);
            activity.currentFragment = activity.createFragment(harvest);
            cachedFragments.put(position, activity.currentFragment);
        }
        
        return activity.currentFragment;
    }

    @Override
    public final int getCount() {
        return activity.harvests.size();
    }
    
    @Override 
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

	// The primary item is not tracked.
	@Override
	public final void setPrimaryItem(ViewGroup container, int position, Object object) {
	}
}
