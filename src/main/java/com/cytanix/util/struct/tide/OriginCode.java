/*
 * Count and kind parts that TideRecordReader cuts out of a tide code.
 */
package com.cytanix.util.struct.tide;

public final class OriginCode {
	
	public int count;
	public short kind;
}
