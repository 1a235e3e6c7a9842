package cn.cytanix.nemo.logic.struct;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A letter record (a struct field, read by TagMap.structRecord): room code 290, content 651 (an encoded map). Also the
 * record type named to TagMap.addStructMap for letter lists.
 */
public class LetterMsgData {

	public long roomCode;
	public byte[] content;

	public void parse(byte[] bytes) {
		CytanixMap m = CytanixMap.structRecord(bytes);
		roomCode = m.getLong(290);
		content = m.getByteArray(651);
		if (content == null) {
			content = new byte[0];
		}
	}
}
