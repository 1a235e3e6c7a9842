package com.cytanix.app.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page per guide image; each page shows its image over the page colour behind the pager.
 */
final class GuidePagerAdapter extends FragmentPagerAdapter {

	final GuidePageActivity activity;

	GuidePagerAdapter(GuidePageActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pageImages.length;
	}

	@Override
	public Fragment getItem(int position) {
		Page page = new Page();
		Bundle args = new Bundle();
		args.putInt("image", activity.pageImages[position]);
		page.setArguments(args);
		return page;
	}

	public static final class Page extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ImageView image = new ImageView(getActivity());
			image.setImageResource(getArguments().getInt("image"));
			return image;
		}
	}
}
