/*
 * Routes taps on the menu list to the fragment's open actions by matching the tapped row's title
 * against string resources. The tap position is stored on the fragment, shifted down by one for
 * any row past the first, and looked up in the fragment's adapter. Rows the adapter reports as
 * special are ignored. Every other row runs at most one fragment method, and a title matching none
 * of the resources does nothing.
 */
package com.cytanix.app.yuxi;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.R;
import com.cytanix.app.yuke.YukeActivity;

/**
 * 鱼喜菜单点击处理
 */
final class YuxiMasterItemClickListener implements AdapterView.OnItemClickListener {

	final YuxiMasterFragment fragment;
	
	YuxiMasterItemClickListener(YuxiMasterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The unshifted position is recorded before any check, so it changes even for rows that
		// are then ignored.
		fragment.lockState = position;
		// Positions 1 and above step back one row, so positions 0 and 1 both read adapter item 0;
		// e.g. a tap at position 3 reads the title at index 2.
		if (position > 0) {
			position -= 1;
		}
		// isSpecialItem returns true only while the application reports itself active, so outside
		// that state every row reaches the title checks below.
		if (!fragment.adapter.isSpecialItem((String) fragment.adapter.getItem(position))) { // 加锁的项不响应点击
			// Each branch compares the title at the shifted index with a resource string, so the
			// adapter must hold the same localized strings; titles are tried in this fixed order
			// and the first match wins.
			if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yum))) {
				fragment.openYumiao();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yuy))) {
				fragment.openYuyou();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yupolice))) {
				fragment.openYupolice();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yuq))) {
				fragment.openYuzhu();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yuc))) {
				fragment.openYuzhuang();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yuwang))) {
				fragment.openFishMap();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yudao))) {
				fragment.openGameSecond();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yue))) {
				fragment.openFaceApp();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yuf))) {
				fragment.openSettings();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yuw))) {
				fragment.openYutang();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yuche))) {
				// This title is matched only so that ignoreClick runs instead of any open method.
				fragment.ignoreClick();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yush))) {
				fragment.openYusheng();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yuge))) {
				fragment.openYuge();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yuzh))) {
				fragment.openGameThird();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yuzai))) {
				fragment.openYuzai();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yuke))) {
				// Unlike the other branches, this one hands an activity class to the fragment's
				// generic openActivity.
				fragment.openActivity(YukeActivity.class);
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_pinyu))) {
				fragment.openGameFirst();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_house))) {
				fragment.openHouse();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_fishbag))) {
				fragment.openFishBag();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_tower))) {
				fragment.openTower();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yubing))) {
				fragment.showComingSoon();
			} else if (fragment.adapter.isTitleAt(position, fragment.getResources().getString(R.string.yuxi_yusi))) {
				fragment.openWoodFish();
			}
		}
	}
}
