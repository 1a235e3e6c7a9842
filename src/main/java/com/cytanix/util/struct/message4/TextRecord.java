/*
 * Plain result holder that RecordParser fills with an account id and text.
 */
package com.cytanix.util.struct.message4;

public final class TextRecord {
	
	public long accountId;
	public String text;
	
}
