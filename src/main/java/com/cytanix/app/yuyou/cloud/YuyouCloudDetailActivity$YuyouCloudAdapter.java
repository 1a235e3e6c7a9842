package com.cytanix.app.yuyou.cloud;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Keeps the live fragment for each position so the activity can reach the page currently on
 * screen.
 */
class YuyouCloudAdapter extends FragmentStatePagerAdapter {

    final YuyouCloudDetailActivity activity;
    private SparseArray<YuyouCloudFragment> fragments;

    public YuyouCloudAdapter(YuyouCloudDetailActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        fragments = new SparseArray<YuyouCloudFragment>();
    }

    /**
     * Returns null for any position whose fragment is not currently instantiated.
     */
    public final YuyouCloudFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped here so getFragment never hands out a destroyed fragment.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The page count always follows the size of the activity's codes list.
        return activity.codes.size();
    }

    @Override
    public Fragment getItem(int position) {
        YuyouCloudFragment fragment = new YuyouCloudFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("code", activity.codes.get(position));
        fragment.setArguments(bundle);

        fragments.put(position, fragment);

        return fragment;
    }

}
