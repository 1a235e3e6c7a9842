package com.cytanix.util.widget.easygridview;

/**
 * Listens for item moves
 * 
 */
public interface ItemMoveListener {

	/**
	 * Positions are item indexes as used by the grid's adapter.
	 */
	public void onItemSwap(int position, int to);
	
	public void onItemDrop(int from,int to);
	
}
