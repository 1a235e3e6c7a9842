/*
 * Receives key presses; implementers also accept a page navigator.
 */
package com.cytanix.util.widget.menupages.fragment;

import android.view.KeyEvent;

public interface KeyNavigator extends NavigatorAware{

	/**
	 * 按下键盘
	 */
	public boolean onKeyEvent(int keyCode, KeyEvent event);
	
}
