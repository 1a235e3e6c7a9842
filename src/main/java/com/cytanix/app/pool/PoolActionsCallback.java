package com.cytanix.app.pool;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.viewpager.IViewpagerFragmentCallback;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.R;

import java.util.ArrayList;

/**
 * The pool's actions (a list of maps under 651): one page each with an indicator dot, the one
 * asked for (actionId) shown first; none shows the "go create" layout.
 */
class PoolActionsCallback extends EngineCallback implements IViewpagerFragmentCallback {

	private final PoolMainActivity activity;

	PoolActionsCallback(PoolMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.refreshLayout.onPullDownRefreshComplete();
		if (result != 0) {
			return;
		}
		ArrayList list = data == null ? null : data.getList_CytanixMap(651);
		ArrayList fragments = new ArrayList();
		int current = 0;
		if (list != null) {
			for (Object o : list) {
				PoolActionFragment fragment = PoolActionFragment.newInstance((CytanixMap) o);
				if (fragment.actionId == activity.actionId) {
					current = fragments.size();
				}
				fragments.add(fragment);
			}
		}
		activity.actionCount = fragments.size();
		activity.fragments = fragments;
		activity.indexLayout.removeAllViews();
		if (fragments.isEmpty()) {
			activity.noActionLayout.setVisibility(View.VISIBLE);
			activity.gotoCreateLayout.setVisibility(View.VISIBLE);
			activity.showGotoCreatePrompt();
			return;
		}
		activity.noActionLayout.setVisibility(View.GONE);
		activity.gotoCreateLayout.setVisibility(View.GONE);
		for (int i = 0; i < fragments.size(); i++) {
			ImageView dot = new ImageView(activity);
			dot.setImageResource(R.drawable.ic_pool_action_unselect);
			activity.indexLayout.addView(dot);
		}
		activity.pagerAdapter = new ViewpagerFragmentAdapter(activity.getSupportFragmentManager(), fragments.size(), this);
		activity.viewPager.setAdapter(activity.pagerAdapter);
		activity.viewPager.setCurrentItem(current);
		activity.selectIndicator(current);
	}

	@Override
	public Fragment createFragment(int position) {
		return (Fragment) activity.fragments.get(position);
	}
}
