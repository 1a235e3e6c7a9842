package com.cytanix.util.struct.stats;

import static org.junit.Assert.assertEquals;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.sync.ConfigRecord;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * At start-up ResourceSync stores the server's client settings from one block of 58
 * unsigned shorts; each lands on the setting whose key ResourceSync saves it under.
 */
public class ShortTableParserTest {

	@Test
	public void settingsFollowTheWireOrder() {
		ByteBuffer buffer = ByteBuffer.allocate(116).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 1; i <= 57; i++) {
			buffer.putShort((short) i);
		}
		buffer.putShort((short) 0xFFFF);
		TlvCodec tlv = new TlvCodec();
		tlv.input = buffer.array();
		tlv.valueOffset = 0;
		tlv.valueLength = 116;

		ConfigRecord config = new ConfigRecord();
		new ShortTableParser(tlv).parseStruct(config);
		assertEquals(1, config.setting18);
		assertEquals(10, config.setting41);
		assertEquals(11, config.setting73);
		assertEquals(16, config.setting42);
		assertEquals(51, config.setting129);
		assertEquals(52, config.setting128);
		// the last value is unsigned
		assertEquals(65535, config.setting145);
	}
}
