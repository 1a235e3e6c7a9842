/*
 * Supplies the pager pages for WoodFishCountActivity and reads its tabCount as the page count.
 * With two pages, position 0 is a WoodFishGetFragment and position 1 is a WoodFishGiveFragment.
 * With one page, the only page is the give fragment. Each fragment is created once and cached in a
 * field, and the static update helpers work on those cached instances.
 */
package com.cytanix.app.fishWood.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.struct.frame.RankingInfo;
import com.cytanix.util.struct.frame.Snapshot;

public class WoodFishCountAdapter extends FragmentStatePagerAdapter {

    final WoodFishCountActivity activity;

    WoodFishGetFragment getFragment;
    WoodFishGiveFragment giveFragment;

    public WoodFishCountAdapter(WoodFishCountActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    /**
     * Does nothing until the give page has been created.
     */
    static void updateGive(WoodFishCountAdapter adapter, RankingInfo info) {
        if (adapter.giveFragment != null) {
            adapter.giveFragment.updateCount(info);
        }
    }

    /**
     * Each fragment is updated only if it exists. With one page getFragment is never created, so
     * only the give counts are updated.
     */
    static void updateAll(WoodFishCountAdapter adapter, RankingInfo info, Snapshot snapshot) {
        if (adapter.getFragment != null) {
            adapter.getFragment.bindData(snapshot);
        }
        if (adapter.giveFragment != null) {
            adapter.giveFragment.updateCount(info);
        }
    }

    @Override
    public int getCount() {
        return activity.tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (activity.tabCount > 1 && position == 0) {
            if (getFragment == null) {
                getFragment = new WoodFishGetFragment();
            }
            return getFragment;
        } else {
            if (giveFragment == null) {
                giveFragment = new WoodFishGiveFragment();
            }
            return giveFragment;
        }
    }

    /**
     * Unlike getItem, this creates nothing, so it returns null for a page that has not been built
     * yet.
     */
    public final CytanixFragment fragmentAt(int position) {
        if (activity.tabCount > 1 && position == 0) {
            return getFragment;
        } else {
            return giveFragment;
        }
    }

}
