package com.cytanix.app.fishWood;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cytanix.app.widget.CytanixFragment;

import java.util.ArrayList;

/**
 * viewPager的适配器
 */
public class WoodFishActivity$WoodFishAdapter extends FragmentStatePagerAdapter {

    /**
     * Fragments are cached in these fields by getItem. The static helpers reach only fragments
     * that have already been created.
     */
    final WoodFishActivity activity;

    WoodFishRoomFragment roomFragment;
    WoodFishBuddhaFragment buddhaFragment;
    WoodFishBookFragment bookFragment;
    WoodFishTempleFragment templeFragment;

    public WoodFishActivity$WoodFishAdapter(WoodFishActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Does nothing until the room page exists.
     */
    static void updateRoomData(WoodFishActivity$WoodFishAdapter adapter, ArrayList list) {
        if (adapter.roomFragment != null) {
            adapter.roomFragment.updateData(list);
        }
    }

    static void updateGroupData(WoodFishActivity$WoodFishAdapter adapter, ArrayList buddhaList, ArrayList bookList,
            ArrayList templeList) {
        if (adapter.buddhaFragment != null) {
            adapter.buddhaFragment.updateData(buddhaList);
        }
        if (adapter.bookFragment != null) {
            adapter.bookFragment.updateData(bookList);
        }
        if (adapter.templeFragment != null) {
            adapter.templeFragment.updateData(templeList);
        }
    }

    /**
     * False while the room fragment is not created, so a page that was never built never counts as
     * empty.
     */
    static boolean isRoomEmpty(WoodFishActivity$WoodFishAdapter adapter) {
        return adapter.roomFragment != null && adapter.roomFragment.isEmpty();
    }

    static boolean roomContains(WoodFishActivity$WoodFishAdapter adapter, long id) {
        return adapter.roomFragment != null ? adapter.roomFragment.containsItem(id) : false;
    }

    /**
     * 依次在万佛殿、藏经阁中查找，都没有时交给参学处
     */
    static void locateInGroups(WoodFishActivity$WoodFishAdapter adapter, long id) {
        // A group fragment that is not created yet counts as not holding the id.
        if ((adapter.buddhaFragment != null ? !adapter.buddhaFragment.containsItem(id) : true)
                && (adapter.bookFragment != null ? !adapter.bookFragment.containsItem(id) : true)
                && adapter.templeFragment != null) {
            adapter.templeFragment.containsItem(id);
        }
    }

    @Override
    public int getCount() {
        // The page count follows the tab array, which is always 4.
        return activity.tabs.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 to 3 maps to the room page.
        CytanixFragment f = null;
        switch (position) {
            case 1:
                if (buddhaFragment == null) {
                    buddhaFragment = new WoodFishBuddhaFragment();
                }
                f = buddhaFragment;
                break;
            case 2:
                if (bookFragment == null) {
                    bookFragment = new WoodFishBookFragment();
                }
                f = bookFragment;
                break;
            case 3:
                if (templeFragment == null) {
                    templeFragment = new WoodFishTempleFragment();
                }
                f = templeFragment;
                break;
            default:// 0
                if (roomFragment == null) {
                    roomFragment = new WoodFishRoomFragment();
                }
                f = roomFragment;
                break;
        }
        return f;
    }

    /**
     * Returns the cached fragment without creating it, so the result is null until getItem has
     * built it.
     */
    public final CytanixFragment getFragment(int position) {
        CytanixFragment f = null;
        switch (position) {
            case 1:
                f = buddhaFragment;
                break;
            case 2:
                f = bookFragment;
                break;
            case 3:
                f = templeFragment;
                break;
            default:// 0
                f = roomFragment;
                break;
        }
        return f;
    }
}
