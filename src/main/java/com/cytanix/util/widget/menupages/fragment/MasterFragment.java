/*
 * Base fragment that stores the navigator it is given and ignores key events unless a subclass
 * overrides onKeyEvent.
 */
package com.cytanix.util.widget.menupages.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.cytanix.util.widget.utils.BaseFragment;

public abstract class MasterFragment extends BaseFragment implements KeyNavigator {

	private final String tag = "MasterFragment";

	public PageNavigator navigator;

	/**
	 * Subclasses attach this to views so that a click confirms through the navigator.
	 */
	protected final View.OnClickListener clickListener = new ClickHandler(this);

	/**
	 * 给 navigator 赋值
	 */
	@Override
	public final void setNavigator(PageNavigator navigator) {
		this.navigator = navigator;
	}

	/**
	 * 按键事件，默认不处理
	 */
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

}
