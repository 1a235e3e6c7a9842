/*
 * Long-press callback; its boolean is passed back as the consumed flag.
 */
package com.cytanix.util.views;

public interface LongClickHandler {
	
	public boolean handleLongClick();
}
