/*
 * Serializable holder for a long token with a width and a height.
 */
package com.cytanix.util.struct.game;

import java.io.Serializable;

public final class Range implements Serializable {
	
	private static final long serialVersionUID = -7023626831126873643L;
	public long token;
	public int width;
	public int height;
	
}
