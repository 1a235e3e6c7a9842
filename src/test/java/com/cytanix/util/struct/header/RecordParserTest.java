package com.cytanix.util.struct.header;

import static org.junit.Assert.assertEquals;

import com.cytanix.common.entity.TlvCodec;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * A work group's department and team rows come through RecordParser, and WorkChatDb stores
 * the member count as employeeNum; lists hide the rows whose employeeNum is not above 0.
 */
public class RecordParserTest {

	@Test
	public void aTeamOfTwoHundredKeepsItsCount() {
		byte[] name = "一组".getBytes(StandardCharsets.UTF_8);
		byte[] bytes = ByteBuffer.allocate(24 + name.length).order(ByteOrder.LITTLE_ENDIAN).putLong(0x00030002L)
				.putShort((short) (2 << 1 | 200 << 3)).putShort((short) 9).putInt(0).putInt(1700000000)
				.put(name).array();
		TlvCodec tlv = new TlvCodec();
		tlv.input = bytes;
		tlv.valueOffset = 0;
		tlv.valueLength = bytes.length;

		Notice team = new Notice();
		new RecordParser(tlv).parseStruct(team);
		assertEquals(2, team.status);
		assertEquals(200, team.count);
		assertEquals(9, team.level);
		assertEquals("一组", team.text);
	}
}
