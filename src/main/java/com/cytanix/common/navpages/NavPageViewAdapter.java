/*
 * PagerAdapter over a list of NavPage objects, where each page's pageView serves as both the pager
 * child and the item key. instantiateItem adds that view and returns it, isViewFromObject compares
 * by identity, and destroyItem removes it. The dispatch methods index the list by pager position.
 * Returning POSITION_NONE makes the pager treat every item as changed on notifyDataSetChanged and
 * rebuild it.
 */
package com.cytanix.common.navpages;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import java.util.List;

public class NavPageViewAdapter extends PagerAdapter {
	
	private List<NavPage> pages;
	
	public final NavPage getPage(int position) {
		return pages.get(position);
	}
	
	public final void destroyPages() {
		for (int i= 0; i < pages.size(); i++) {
			pages.get(i).onDestroy();
		}
	}
	
	public final void dispatchActivityResult(int index, int requestCode, int resultCode, Intent data) {
		pages.get(index).onActivityResult();
	}
	
	public final boolean dispatchKeyEvent(int index, int keyCode, KeyEvent event) {
		return pages.get(index).onKeyEvent();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		View pageView = (View) object;
		((ViewPager) container).removeView(pageView);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position).pageView);
		return pages.get(position).pageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
}
