/*
 * Reads a word record from a TLV session in a fixed order, writing the values straight into the
 * caller's EngRecordEnglish.
 */
package com.cytanix.app.game.object;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public class EngParseRecordEnglish extends StructParser {

	public EngParseRecordEnglish(TlvCodec session) {
		super(session);
	}

	
	@Override
	public Object parseStruct(Object form) {
		EngRecordEnglish recordEnglish = null;
		// A null form returns null without reading anything, so the session position does not
		// move.
		if(null == form) {
			recordEnglish = null;
		}else {
			// The form must be an EngRecordEnglish or the cast throws. The read order below must
			// match the wire layout exactly: one long, seven ints, two shorts, 30 shorts, one
			// short, 30 shorts, one byte, then 29 bytes.
			recordEnglish = (EngRecordEnglish) form;
			recordEnglish.nCode = this.getAsLong();
			recordEnglish.nUpdateTime = this.getAsInt();
			recordEnglish.nCreateTime = this.getAsInt();
			recordEnglish.nUsed = this.getAsInt();
			recordEnglish.nLeft = this.getAsInt();
			recordEnglish.nWord = this.getAsInt();
			recordEnglish.nMax = this.getAsInt();
			recordEnglish.nFetchTime = this.getAsInt();
			recordEnglish.nFetchMode = this.getAsShort();
			recordEnglish.nFetchFish = this.getAsShort();
			// The loops write into the form's existing arrays, so each needs at least 30 slots, or
			// 29 for aReserved.
			for (int i = 0; i < 30; i++) {
				recordEnglish.aFetchList[i] = this.getAsShort();
			}
			recordEnglish.nFetchStart = this.getAsShort();
			for (int i = 0; i < 30; i++) {
				recordEnglish.aWrongWords[i] = this.getAsShort();
			}
			// A single byte is read and widened to short.
			recordEnglish.nFetchCount = (short)this.getAsByte();
			for (int i = 0; i < 29; i++) {
				recordEnglish.aReserved[i] = this.getAsByte();
			}
		}
		return recordEnglish;
	}

}
