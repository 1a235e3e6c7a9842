/*
 * Keeps the build button in step with the pager. Only onPageSelected acts: it looks up the profile
 * behind the selected page and passes it to updateBuildButton.
 */
package com.cytanix.app.tower;

import android.support.v4.view.ViewPager;

import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.struct.game.Stamp;

final class TowerPageChangeListener implements ViewPager.OnPageChangeListener {

	final TowerActivity activity;
	
	TowerPageChangeListener(TowerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Page positions index towerItems directly, so the pager's pages must follow that list's
		// order.
		Stamp stamp = activity.towerItems.get(position);
		Profile serMan = null;
		// stampType 0 looks up levelMap by stampTime, and any other type looks up guildMap. A
		// missing key gives null, which is passed on as it is.
		if (stamp.stampType == 0) 
		{
			serMan = activity.levelMap.get(stamp.stampTime);
		}
		else
		{
			serMan = activity.guildMap.get(stamp.stampTime);
		}
		
		activity.updateBuildButton(serMan);
	}

}
