/*
 * Serializable tally pairing a long total with an int count that starts at zero.
 */
package com.cytanix.util.struct.player;

import java.io.Serializable;

public final class Counter implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/** 总数 */
	public long total;
	/** 计数 */
	public int count = 0;

}
