package com.cytanix.app.swipe;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;

/** One page per land of the swipe screen (landCodes, in its order), showing the land's name. */
class SwipeLandAdapter extends PagerAdapter {

	private final SwipeMainActivity activity;

	SwipeLandAdapter(SwipeMainActivity activity, SwipeMainActivity host) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.landCodes.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TextView view = new TextView(activity);
		view.setText(BaseApp.getInfoLoader().getName(activity.landCodes.get(position)).toString());
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
