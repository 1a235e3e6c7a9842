package com.cytanix.app.invitefriend.Contacts;

import android.support.v4.view.ViewPager;

/** A page swiped to marks its tab. */
final class ContactsPageChangeListener implements ViewPager.OnPageChangeListener {

	final InviteContactsActivity activity;

	ContactsPageChangeListener(InviteContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.naviBar.setClickItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
