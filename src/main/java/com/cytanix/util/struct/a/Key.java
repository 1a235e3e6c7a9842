/*
 * Holds key material that KeyParser fills, plus an owner fixed at construction and eight counters
 * and eight indices.
 */
package com.cytanix.util.struct.a;

public final class Key {

	public long owner;
	/** 公钥 */
	public byte[] publicKey;
	/** 私钥 */
	public byte[] privateKey;
	/** 过期时间 */
	public long expiry;
	public long[] counters;
	public int[] indices;
	
	public Key(long owner) {
		this.owner = owner;
		this.counters = new long[8];
		this.indices = new int[8];
	}
	
}
