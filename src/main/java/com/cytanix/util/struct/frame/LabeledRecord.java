/*
 * Kind, status, value and text as read by LabeledRecordParser.
 */
package com.cytanix.util.struct.frame;

public final class LabeledRecord {

	public int kind;
	public int status;
	public long value;
	public String text;
}
