package com.cytanix.app.firecontrol.game.find;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.cytanix.app.R;

/** A tap on the title goes back to the first page. */
class TitleClickListener implements View.OnClickListener {

	private final FireFindActivity activity;

	TitleClickListener(FireFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((ViewPager) activity.findViewById(R.id.main_vp)).setCurrentItem(0);
	}
}
