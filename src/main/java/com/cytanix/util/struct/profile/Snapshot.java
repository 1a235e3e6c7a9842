/*
 * Plain data holder for a snapshot: identifiers, levels, names, a status, a kind and four byte
 * arrays, with no behavior.
 */
package com.cytanix.util.struct.profile;

public final class Snapshot {
	
	public long code;
	public int levelA;
	public int levelB;
	public long entityCode;
	public String name;
	public String alias;
	public boolean verified;
	public int status;
	public byte[] checksum;
	public byte[] payload;
	public byte[] extraData;
	public byte[] signature;
	public int kind;
}
