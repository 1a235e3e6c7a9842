package com.cytanix.util.struct.game;

import static org.junit.Assert.assertEquals;

import com.cytanix.common.entity.TlvCodec;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The fish pond reads the owner's supplies, the visitor records and the hook results
 * through these readers, and PoolSync sends a hook result back through RecordEncoder.
 */
public class PondRecordsTest {

	private static TlvCodec value(byte[] bytes) {
		TlvCodec tlv = new TlvCodec();
		tlv.input = bytes;
		tlv.valueOffset = 0;
		tlv.valueLength = bytes.length;
		return tlv;
	}

	private static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	@Test
	public void suppliesSkipTheSecondShortAndSplitTheLastInt() {
		byte[] bytes = le(16).putShort((short) 5).putShort((short) 999).putShort((short) 7).putShort((short) 1)
				.putShort((short) 2).putShort((short) 3).putInt(4 | 6 << 8 | 8 << 16 | 200 << 24).array();
		LunchInfo supplies = new LunchInfo();
		new TierParser(value(bytes)).parseStruct(supplies);
		assertEquals(5, supplies.food);
		assertEquals(7, supplies.earthworm);
		assertEquals(1, supplies.dog);
		assertEquals(2, supplies.monkey);
		assertEquals(3, supplies.stick);
		assertEquals(4, supplies.umbrella);
		assertEquals(6, supplies.glue);
		assertEquals(8, supplies.bomb);
		assertEquals(200, supplies.net);
	}

	@Test
	public void visitorRecordBitsLandOnTheStoredColumns() {
		int bits = 98 << 1 | 41 << 8 | 1 << 15 | 5 << 16 | 1 << 19 | 9 << 20 | 12 << 24;
		byte[] bytes = le(32).putLong(1700000000L).putInt(bits).putInt(123).putInt(-1)
				.putShort((short) 0xFFFF).putShort((short) 2).putLong(1700000100L).array();
		DetailRecord record = new DetailRecord(77L);
		new DetailRecordReader(value(bytes)).parseStruct(record);
		assertEquals(77L, record.friendCode);
		assertEquals(1700000000, record.time);
		assertEquals(98, record.type);
		assertEquals(41, record.result);
		assertEquals(1, record.friendFlag);
		assertEquals(5, record.status);
		assertEquals(1, record.openFlag);
		assertEquals(9, record.virtualFlag);
		assertEquals(12, record.classValue);
		assertEquals(123, record.reserved1);
		assertEquals(-1, record.reserved2);
		// the visitor list shows (weightHigh << 16) | weight
		assertEquals(196607, (record.weightHigh << 16) | record.weight);
		assertEquals(1700000100, record.valueC);
	}

	@Test
	public void aHookResultReadsBackAsPacked() {
		ExtendedRecord sent = new ExtendedRecord();
		sent.serial = 0x100000001L;
		sent.createdAt = 1700000000L;
		sent.flagsA = 3 << 11 | 2 << 8;
		sent.flagsC = 0x123456;
		sent.flagsD = 41 << 24;
		sent.sizeA = 250;
		sent.sessionId = 88L;
		sent.codeA = 7;
		sent.codeB = 9;
		sent.amount = 5000000000L;
		sent.shortCode = (short) 12;
		byte[] packed = new RecordEncoder().encodePlayInfo(sent, 0);

		ExtendedRecord read = new ExtendedRecord();
		new OrderRecordReader(value(packed)).parseStruct(read);
		assertEquals(sent.serial, read.serial);
		assertEquals(0x123456, read.flagsB);
		assertEquals(0x123456, read.flagsC);
		assertEquals(3, ExtendedRecord.getWidthCode(read.flagsA));
		assertEquals(2, ExtendedRecord.getKindCode(read.flagsA));
		assertEquals(41, ExtendedRecord.getFamily(read.flagsD));
		assertEquals(88L, read.sessionId);
		assertEquals(5000000000L, read.amount);
		assertEquals(12, read.shortCode);
	}
}
