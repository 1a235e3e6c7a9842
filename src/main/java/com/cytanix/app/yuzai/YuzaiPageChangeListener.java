/*
 * Runs on every page selection in the detail pager. It stops the animations of the two
 * neighbouring pages, starts and resets the selected page, and updates the category text and the
 * "n/total" counter in the fragment's top bar. The text views are looked up on first use and
 * cached in the fragment.
 */
package com.cytanix.app.yuzai;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuzai.detail.YuzaiDetailFragment;

final class YuzaiPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final YuzaiFragment fragment;
	
	YuzaiPageChangeListener(YuzaiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		// 停止动画
		if (position > 0) {
			YuzaiDetailFragment detail = fragment.adapter.getFragment(position - 1);
			if (detail != null) {
				detail.stopAnimation();
			}
		}
		if (position < fragment.adapter.getCount() - 1) {
			YuzaiDetailFragment detail = fragment.adapter.getFragment(position + 1);
			if (detail != null) {
				detail.stopAnimation();
			}
		}
		
		// 启动动画
		YuzaiDetailFragment detail = fragment.adapter.getFragment(position);
		if (detail != null) {
			detail.startAnimation();
			detail.resetAppState();
			if (fragment.classText == null) {
				fragment.classText = (TextView) fragment.rootView.findViewById(R.id.tv_class);
			}
			fragment.classText.setText(detail.getCategoryName());
			// Hides the soft keyboard when moving to another page.
			detail.hideSoftInput(fragment.viewPager, fragment);
		}
		
		if (fragment.numText == null) {
			fragment.numText = (TextView) fragment.rootView.findViewById(R.id.tv_num);
		}
		fragment.numText.setText((position + 1) + "/" + fragment.adapter.getCount());
	}

}
