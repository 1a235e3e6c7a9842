package com.cytanix.util.widget.easygridview;

/**
 * Listens for item selections/deselections
 * 
 */
public interface ItemSelectionListener {

	/**
	 * Called when the user selects a view
	 */
	public void onItemSelected(int position);

	/**
	 * Called when the user deselects a view
	 */
	public void onItemDeselected(int position);

	/**
	 * Called when the user clears their current selection
	 */
	public void onSelectionCleared();
}
