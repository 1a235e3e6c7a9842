/*
 * Base fragment that only stores the navigator handed to it, for subclasses to report close, back,
 * confirm or results through.
 */
package com.cytanix.util.widget.menupages.fragment;

import com.cytanix.util.widget.utils.BaseFragment;

public abstract class UnderControlFragment extends BaseFragment implements NavigatorAware{

	private final String tag = "UnderControlFragment";

	public PageNavigator navigator;

	/**
	 * 给 navigator 赋值
	 */
	@Override
	public final void setNavigator(PageNavigator navigator) {
		this.navigator = navigator;
	}

}
