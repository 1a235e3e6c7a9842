/*
 * Keeps the two-tab header of YuyouSymbolShowSumActivity in step with its pager. The constructor
 * looks up both tab labels and both indicator views in the activity, so it needs the activity's
 * content view already set, and it routes tab clicks to the activity. onPageSelected shows the
 * indicator for the chosen page and swaps the pressed and normal text colours.
 */
package com.cytanix.app.yuyou.symbol;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;

final class ShowSumPageListener implements OnPageChangeListener {

	final YuyouSymbolShowSumActivity activity;

	private TextView oneTab, twoTab;

	private View oneView, twoView;

	public ShowSumPageListener(YuyouSymbolShowSumActivity activity) {
		this.activity = activity;
		
		oneTab = (TextView) activity.findViewById(R.id.tv_one);
		twoTab = (TextView) activity.findViewById(R.id.tv_two);
		oneView = activity.findViewById(R.id.v_one);
		twoView = activity.findViewById(R.id.v_two);

		oneTab.setOnClickListener(activity);
		twoTab.setOnClickListener(activity);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		// Any position other than 0 is treated as the second tab.
		if (position == 0) {
			twoView.setVisibility(View.GONE);
			oneView.setVisibility(View.VISIBLE);
			oneTab.setTextColor(activity.getResources().getColor(
					R.color.yulong_shaiyu_press));
			twoTab.setTextColor(activity.getResources().getColor(
					R.color.yulong_shaiyu_nor));
		} else {
			oneView.setVisibility(View.GONE);
			twoView.setVisibility(View.VISIBLE);
			oneTab.setTextColor(activity.getResources().getColor(
					R.color.yulong_shaiyu_nor));
			twoTab.setTextColor(activity.getResources().getColor(
					R.color.yulong_shaiyu_press));
		}
	}
}
