/*
 * Plain data holder with the same fields as Transfer, plus a long amount and three int statuses.
 */
package com.cytanix.util.struct.ledger2;

/**
 * 账本2转账详情数据
 */
public final class TransferDetail 
{
	
	public long fromId;
	
	public long toId;
	
	public int kind;
	
	public long amount;
	
	public String memo;
	
	public int statusA;
	
	public int statusB;
	
	public int statusC;

}
