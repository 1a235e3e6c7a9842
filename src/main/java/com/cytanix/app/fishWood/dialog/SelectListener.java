package com.cytanix.app.fishWood.dialog;

/**
 * Called only after a row's select button is clicked, never on close.
 */
public interface SelectListener {
	
	/**
	 * 使用选择框的选择监听
	 * 
	 * @param level 选择的使用道具，从上到下的等级排列依次为1~4
	 */
	void onSelect(int level);

}
