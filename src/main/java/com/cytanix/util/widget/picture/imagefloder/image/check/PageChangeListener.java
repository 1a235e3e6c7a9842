/*
 * Receives PhotoAlbumLayer page events: load start and page shown.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

public interface PageChangeListener {
	
	public void onPageSelected(int position);
	
	public void showPage(int position);
}
