package com.cytanix.util.struct.report;

import static org.junit.Assert.assertEquals;

import com.cytanix.common.entity.TlvCodec;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The fish basket's store list (job 52) comes from FishOperation.syncCapital, which reads each
 * 48-byte entry through Settlement into the fields the Capital table keeps.
 */
public class SettlementTest {

	@Test
	public void anEntryFillsTheStoredFields() {
		byte[] bytes = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN).putLong(9001L).putInt(0x21).putInt(2)
				.putInt(3).putInt(450).putInt(20).putInt(7).putLong(5555L).putInt(1700000000).putInt(1700000500).array();
		TlvCodec tlv = new TlvCodec();
		tlv.input = bytes;
		tlv.valueOffset = 0;
		tlv.valueLength = bytes.length;

		FishCapital capital = new FishCapital();
		new Settlement(tlv).parseStruct(capital);
		assertEquals(9001L, capital.code);
		assertEquals(0x21, capital.ctrl);
		assertEquals(2, capital.cursor);
		assertEquals(3, capital.serial);
		assertEquals(450, capital.price);
		assertEquals(20, capital.count);
		assertEquals(7, capital.left);
		assertEquals(5555L, capital.topOwner);
		assertEquals(1700000000, capital.createTime);
		assertEquals(1700000500, capital.updateTime);
	}
}
