/*
 * Plain data holder for a kind code, a text and a sequence number, with no behaviour.
 */
package com.cytanix.util.cache2;

/**
 * 详细信息
 */
public final class DetailInfo {
	
	public int kind;
	public String text;
	public long sequence;
	
}
