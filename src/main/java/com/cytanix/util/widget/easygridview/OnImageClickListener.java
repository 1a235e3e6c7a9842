/*
 * Receives taps and long presses on grid images, identified by adapter position.
 */
package com.cytanix.util.widget.easygridview;

public interface OnImageClickListener {
	
	void onImageClick(int position);
	
	void onImageLongClick(int position);

}
