/*
 * Declares a single method that reports progress as an int.
 */
package com.cytanix.util.download;

public interface ProgressSource {

	public abstract int getProgress();
	
}
