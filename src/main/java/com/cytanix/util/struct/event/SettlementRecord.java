/*
 * Mutable fields that SettlementRecordParser fills from a single record.
 */
package com.cytanix.util.struct.event;

public final class SettlementRecord {

	public long accountId;
	public int kind;
	public int channel;
	public int level;
	public int mode;
	public int status;
	public long timestamp;
}
