package com.cytanix.app.yuqun;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuba.FishBarFragment;
import com.cytanix.app.yuyou.ZhangbeiFragment;

/**
 * Pages 0 and 1 are YuqunItemFragment instances given a "position" argument. Page 2 is the
 * parent's shared FishBarFragment, and any other position gets a new ZhangbeiFragment.
 */
public class YuqunFragment$YuqunPullAdapter extends FragmentStatePagerAdapter {
    private YuqunItemFragment firstPage;
    private YuqunItemFragment secondPage;
    final YuqunFragment parent;

    /**
     * Returns the already created list page at the position, or null.
     */
    public final CytanixFragment getPageFragment(int position) {
        CytanixFragment fragment = null;
        switch (position) {
            case 0:
                fragment = this.firstPage;
                break;
            case 1:
                fragment = this.secondPage;
                break;
        }
        return fragment;
    }

    public final void releasePages() {
        if (this.firstPage != null) {
            // Only pages that have already been created are updated.
            this.firstPage.updateEmptyState();
        }
        if (this.secondPage != null) {
            this.secondPage.updateEmptyState();
        }
    }

    @Override
    public int getCount() {
        // Follows the parent's tabs array, so there are four pages.
        return this.parent.tabs.length;
    }

    @Override
    public Fragment getItem(int position) {
        CytanixFragment fragment = null;
        switch (position) {
            case 0:
                // Kept in a field so that getPageFragment returns the same instance the pager
                // shows.
                if (this.firstPage == null) {
                    this.firstPage = new YuqunItemFragment();
                    Bundle args = new Bundle();
                    args.putInt("position", 0);
                    this.firstPage.setArguments(args);
                }
                fragment = this.firstPage;
                break;
            case 1:
                if (this.secondPage == null) {
                    this.secondPage = new YuqunItemFragment();
                    Bundle args = new Bundle();
                    args.putInt("position", 1);
                    this.secondPage.setArguments(args);
                }
                fragment = this.secondPage;
                break;
            case 2:
                if (this.parent.fishBarFragment == null) {
                    this.parent.fishBarFragment = new FishBarFragment();
                }
                fragment = this.parent.fishBarFragment;
                break;
            default:
                // Not cached: every call creates a new instance.
                fragment = new ZhangbeiFragment();
                break;
        }

        return fragment;
    }

    public YuqunFragment$YuqunPullAdapter(YuqunFragment fragment, FragmentManager fm) {
        super(fm);
        this.parent = fragment;
    }
}
