/*
 * Declares a single cancel operation for objects whose work can be stopped.
 */
package com.cytanix.util.download;

public interface Cancelable {

	public abstract void cancel();
	
}
