/*
 * Mutable member entry holding a user id, role, name and level.
 */
package com.cytanix.util.struct.session;

public final class Participant {
	
	public long userId;
	public int role;
	public String name;
	public int level;
}
