/*
 * Same field layout as SettlementRecord; TransferParser fills it.
 */
package com.cytanix.util.struct.event;

public final class Transfer {

	public long accountId;
	public int kind;
	public int channel;
	public int level;
	public int mode;
	public int status;
	public long timestamp;
}
