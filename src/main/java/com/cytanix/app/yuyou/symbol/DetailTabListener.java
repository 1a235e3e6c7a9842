/*
 * Keeps the two tab headers of the detail screen in step with its pager. The constructor finds
 * both tab labels and their underline views and sends label clicks to the activity, whose onClick
 * moves the pager; onPageSelected then restyles the tabs. It must be built after the activity's
 * content view is set, since it looks the views up at once.
 */
package com.cytanix.app.yuyou.symbol;

import android.content.res.Resources;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;

final class DetailTabListener implements OnPageChangeListener {

	final YuyouSymbolShowDetailActivity activity;
	
	private TextView tabOne, tabTwo;
	private View indicatorOne, indicatorTwo;

	public DetailTabListener(YuyouSymbolShowDetailActivity activity) {
		this.activity = activity;
		tabOne = (TextView) activity.findViewById(R.id.tv_one);
		tabTwo = (TextView) activity.findViewById(R.id.tv_two);
		indicatorOne = activity.findViewById(R.id.v_one);
		indicatorTwo = activity.findViewById(R.id.v_two);
		tabOne.setOnClickListener(activity);
		tabTwo.setOnClickListener(activity);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		Resources res = activity.getResources();
		// Page 0 shows the first underline and the pressed color on the first label; every other
		// position highlights the second tab instead.
		if (position == 0) {
			indicatorTwo.setVisibility(View.GONE);
			indicatorOne.setVisibility(View.VISIBLE);
			tabOne.setTextColor(res.getColor(R.color.yulong_shaiyu_press));
			tabTwo.setTextColor(res.getColor(R.color.yulong_shaiyu_nor));
		} else {
			indicatorOne.setVisibility(View.GONE);
			indicatorTwo.setVisibility(View.VISIBLE);
			tabOne.setTextColor(res.getColor(R.color.yulong_shaiyu_nor));
			tabTwo.setTextColor(res.getColor(R.color.yulong_shaiyu_press));
		}
	}

}
