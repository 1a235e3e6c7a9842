/*
 * Serializable credit entry that RecordEncoder.encodeCredit packs; active starts false.
 */
package com.cytanix.util.struct.game;

import java.io.Serializable;

public final class Credit implements Serializable {

	public long amount;
	public int type;
	public long expireTime;
	public boolean active = false;
	public short channel;
}
