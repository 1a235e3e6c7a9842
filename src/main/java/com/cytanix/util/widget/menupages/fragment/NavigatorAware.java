/*
 * Lets a host hand a page navigator to the implementer.
 */
package com.cytanix.util.widget.menupages.fragment;

public interface NavigatorAware {

	/**
	 * 给 navigator 赋值
	 */
	public void setNavigator(PageNavigator navigator);

}
