/*
 * Contract DragGridView requires of its adapter: swap two positions on drop and hide one cell.
 */
package com.cytanix.app.yuxin.game.widget;

/**
 * 
 * 扩展适配器接口
 * 
 */

public interface DragGridAdapter {
	public void swapItems(int start, int end);

	public void setHiddenPosition(int position);
}
