/*
 * Callback that receives faces chosen on large-face tabs, with their bracketed text and item.
 */
package com.cytanix.util.chat.face;

public interface FaceListener {
	
	     void onItemSelected(int selectedTab, int indexInTab, int indexInPage,
	                         int numPerPage, int numColumns, String faceText, FaceItem item, long milestone);
	     
	void onAssetSelected(String faceText, FaceItem item);
}
