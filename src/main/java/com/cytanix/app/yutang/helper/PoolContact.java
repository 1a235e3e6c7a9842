package com.cytanix.app.yutang.helper;

/**
 * One pool member returned by PoolSync.deletePools: its code, whether it is a contact, and its
 * place in the caller's list.
 */
public final class PoolContact {
	public long code;
	public boolean isContact;
	public int index;
}
