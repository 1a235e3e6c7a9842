package com.cytanix.app.pool.record;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerFragmentCallback;

/** Makes the record pages (kind = position) and keeps them in the screen's list. */
class RecordPagerFactory implements IViewpagerFragmentCallback {

	private final PoolRecordActivity activity;

	RecordPagerFactory(PoolRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public Fragment createFragment(int position) {
		RecordFragment fragment = RecordFragment.newInstance(position);
		while (activity.fragments.size() <= position) {
			activity.fragments.add(null);
		}
		activity.fragments.set(position, fragment);
		return fragment;
	}
}
