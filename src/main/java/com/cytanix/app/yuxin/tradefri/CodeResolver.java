/*
 * Maps a long code to an int; implementations decide the mapping.
 */
package com.cytanix.app.yuxin.tradefri;

public interface CodeResolver {

	public int resolve(long code);
	
}
