/*
 * Serializable holder of an id, a count and an enabled flag.
 */
package com.cytanix.util.struct.message3;

import java.io.Serializable;

/** 状态 */
public final class StatusRecord implements Serializable {
	
	public long id;
	public int count;
	
	public boolean enabled;
	
}
