/*
 * Shows the user's fish dictionary as two pages in a ViewPager, a using tab on the left and an
 * other tab on the right. onCreate builds both pages and sets the pager adapter.
 * FishCanonPagerController then loads data from a using source and an other source. Page changes
 * go to FishCanonPageChangeListener, and clicks on the tab headers move the pager. switchTab
 * colours the chosen tab and its indicator blue, greys the other and changes the tip text, and
 * onDestroy releases the controller.
 */
package com.cytanix.app.chat.face.fishcanon;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class FishDictionaryActivity extends BaseActivity2 {
	private ViewPager viewPager;
	FishCanonPagerController fishCanonController;

	/**
	 * These are package-private, so other classes in this package can reach them, and the activity
	 * drops them in onDestroy.
	 */
	FishCanonPage leftPage;
	FishCanonPage rightPage;

	private TextView tipText;

	private TextView leftTabText;
	private TextView rightTabText;

	private View leftIndicator;
	private View rightIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_fishdictionary);

		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("我的鱼典库");

		tipText = (TextView) findViewById(R.id.tv_tip);

		// tipText must be found first because switchTab writes to it. This call runs before the
		// pager exists, so the left tab is styled without any page change.
		switchTab(true);// 默认选中左标签

		leftPage = new FishCanonPage(this, true);
		rightPage = new FishCanonPage(this, false);

		viewPager = (ViewPager) findViewById(R.id.vp_main);
		viewPager.setAdapter(new FishCanonPagerAdapter(this, getSupportFragmentManager()));

		fishCanonController = new FishCanonPagerController(this, new FishCanonUsingSource(this), new FishCanonOtherSource(
				this));
		fishCanonController.loadData(true);

		viewPager.setOnPageChangeListener(new FishCanonPageChangeListener(this));

		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		findViewById(R.id.rlyt_left).setOnClickListener(this);
		findViewById(R.id.rlyt_right).setOnClickListener(this);
	}

	/**
	 * 切换左右标签
	 * 
	 * @param left 切换左标签，否则右标签
	 */
	final void switchTab(boolean left) {
		Resources resources = getResources();
		if (left) {
			// Tab views are looked up the first time that side is chosen and then cached in the
			// fields.
			if (leftTabText == null) {
				leftTabText = (TextView) findViewById(R.id.tv_left);
				leftIndicator = findViewById(R.id.view_bottom);
			}
			leftTabText.setTextColor(resources.getColor(R.color.chat_fishcanon_blue));
			leftIndicator.setBackgroundColor(resources.getColor(R.color.chat_fishcanon_blue));

			// The right tab's views stay null until that tab has been chosen once, so they are
			// greyed only after that. The other branch treats the left tab the same way.
			if (rightTabText != null) {
				rightTabText.setTextColor(resources.getColor(R.color.chat_canon_long_press));
				rightIndicator.setBackgroundColor(resources.getColor(R.color.chat_canon_long_press));
			}

			tipText.setText("单击表情可置顶，长按表情可移动到“其他”");
		} else {
			if (rightTabText == null) {
				rightTabText = (TextView) findViewById(R.id.tv_right);
				rightIndicator = findViewById(R.id.view_bottom2);
			}
			rightTabText.setTextColor(resources.getColor(R.color.chat_fishcanon_blue));
			rightIndicator.setBackgroundColor(resources.getColor(R.color.chat_fishcanon_blue));

			if (leftTabText != null) {
				leftTabText.setTextColor(resources.getColor(R.color.chat_canon_long_press));
				leftIndicator.setBackgroundColor(resources.getColor(R.color.chat_canon_long_press));
			}

			tipText.setText("长按表情可移动到“使用中”");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.rlyt_left:
			// Header clicks only move the pager, with index 0 the left page and 1 the right.
			viewPager.setCurrentItem(0);
			break;
		case R.id.rlyt_right:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The controller is null if onCreate never reached its creation, hence the check.
		if (fishCanonController != null) fishCanonController.release();
		leftPage = null;
		rightPage = null;
	}
}
