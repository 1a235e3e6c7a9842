package com.cytanix.util.struct.game;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class FlagsRecordReader extends StructParser {

	public FlagsRecordReader(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		}
		FlagsRecord status = (FlagsRecord) obj;
		status.shellCode = getAsLong();
		status.ctrl = getAsByte();
		status.info = getAsByte();
		status.topic = getAsByte();
		status.chatType = getAsByte();
		// bonusFlag is derived: it is 2 when bit 1 of info is set, otherwise 0.
		status.bonusFlag = ((status.info >> 1) & 1) == 1 ? 2 : 0;
		// The mask keeps only bits 5-7 even if chatType is negative, so 0x60 gives 3.
		status.tier = ((status.chatType >> 5) & 7);
		status.cursorPos = getAsInt();
		status.creatorCode = getAsLong();
		status.createTime = getAsInt();
		status.updateTime = getAsInt();
		status.dataOff = getAsInt();
		status.dataLen = getAsInt();
		return status;
	}

}
