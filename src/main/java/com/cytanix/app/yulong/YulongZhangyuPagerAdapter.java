/*
 * Supplies the zhangyu fragment's five child pages to a ViewPager, using fragments the zhangyu
 * fragment already holds, in the order main, wuxing, food, yuza, qiyu.
 */
package com.cytanix.app.yulong;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.cytanix.util.widget.utils.BaseFragment;

final class YulongZhangyuPagerAdapter extends FragmentStatePagerAdapter
{
	private FragmentManager fragmentManager;
	
	final YulongZhangyuFragment fragment;
	
	public YulongZhangyuPagerAdapter(YulongZhangyuFragment fragment, FragmentManager fm)
	{
		super(fm);
		
		this.fragment = fragment;
		this.fragmentManager = fm;
	}
	
	/**
	 * Left empty, so the base adapter's primary-item handling, such as setting menu visibility and
	 * user-visible hints, is not applied.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		
	}
	
	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE makes each notifyDataSetChanged treat every page as removed, so pages are
		// destroyed and rebuilt from getItem.
		return POSITION_NONE;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		super.destroyItem(container, position, object);
	}
	
	@Override
	public Fragment getItem(int position)
	{
		// Returns the existing instances rather than new ones; positions outside 0 to 4 fall back
		// to the main page.
		BaseFragment fragment = null;
		switch (position)
		{
		case 0:
			fragment = this.fragment.mainFragment;
			break;
			
		case 1:
			fragment = this.fragment.wuxingFragment;
			break;
			
		case 2:
			fragment = this.fragment.foodFragment;
			break;
			
		case 3:
			fragment = this.fragment.yuzaFragment;
			break;
			
		case 4:
			fragment = this.fragment.qiyuFragment;
			break;
			
		default:
			fragment = this.fragment.mainFragment;
			break;
		}
		return fragment;
	}
	
	@Override
	public int getCount()
	{
		// Must stay in step with the cases in getItem.
		return 5;
	}
}
