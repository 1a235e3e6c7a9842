/*
 * Lets a list report single toggles by code and changes in whether all rows are selected.
 */
package com.cytanix.app.nfacework.select;

public interface SelectionListener {
	void onItemSelected(long lCode, boolean selected);
	void onSelectAllChanged(boolean selectAll);
}
