/*
 * Receives the pager position of a tapped title from ItemClickListener.
 */
package com.cytanix.app.yuzai.show;

public interface ItemClickCallback {

	public abstract void onItemClick(int position);
	
}
