/*
 * Plain holder of a begin and end value and an active flag.
 */
package com.cytanix.app.nfacework.data;

public final class FaceworkStatus {

	public long begin;
	public long end;
	public boolean active;
}
