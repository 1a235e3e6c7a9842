/*
 * Serializable stat record that RecordEncoder.encodeStat writes in field order; limit starts at
 * 32.
 */
package com.cytanix.util.struct.game;

import java.io.Serializable;

public final class Stat implements Serializable {
	
	private static final long serialVersionUID = 8991375951141299484L;
	public long sessionKey;
	public int level;
	public int count;
	public int maxCount;
	public int costA;
	public int costB;
	public int limit = 32;
}
