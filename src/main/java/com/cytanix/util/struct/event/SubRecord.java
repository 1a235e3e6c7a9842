/*
 * Key and kind read by ExtendedRecordParser.readSubRecord, together with a reference to the parser
 * that created it.
 */
package com.cytanix.util.struct.event;

public final class SubRecord {

	public long key;
	public int kind;
	final ExtendedRecordParser parser;

	public SubRecord(ExtendedRecordParser parser) {
		this.parser = parser;
	}
}
