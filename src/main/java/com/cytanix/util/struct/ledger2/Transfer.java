/*
 * Plain data holder with two long ids, an int kind and a memo string.
 */
package com.cytanix.util.struct.ledger2;

/**
 * 账本转账数据
 */
public final class Transfer 
{
	
	public long fromId;
	
	public long toId;
	
	public int kind;
	
	public String memo;
	
}
