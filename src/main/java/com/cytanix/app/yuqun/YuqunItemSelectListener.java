/*
 * Section-aware click listener that looks up the tapped row through the fragment's adapter and
 * passes that GroupItem to the fragment's static openGroup.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.yuyou.SectionItemClickListener;

final class YuqunItemSelectListener extends SectionItemClickListener {

	final YuqunItemFragment fragment;
	
	YuqunItemSelectListener(YuqunItemFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSectionItemClick(int section, int position) {
		YuqunItemFragment.openGroup(fragment, fragment.adapter.getMember(section, position));
	}
}
