package com.cytanix.util.struct.record2;

import static org.junit.Assert.assertEquals;

import com.cytanix.common.entity.TlvCodec;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The fish map draws nearby nets from the records ParseHarvestSummary reads, and sends a
 * thrown card with RecordWriter, whose layout ParseHarvestDetail reads back.
 */
public class FishMapRecordsTest {

	private static TlvCodec value(byte[] bytes) {
		TlvCodec tlv = new TlvCodec();
		tlv.input = bytes;
		tlv.valueOffset = 0;
		tlv.valueLength = bytes.length;
		return tlv;
	}

	@Test
	public void nearbyNetBitsLandOnTheMarkerFields() {
		int packed = 17 | 2 << 8 | 200 << 10 | 99 << 18 | 3 << 25 | 1 << 27 | 12 << 28;
		byte[] bytes = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN).putLong(0x123456789L)
				.putInt((int) 3_000_000_000L).putInt(23_000_000).putInt(packed).putInt(500).array();
		TreasureInfo net = new TreasureInfo();
		new ParseHarvestSummary(value(bytes)).parseStruct(net);
		assertEquals(0x123456789L, net.code);
		// coordinates are unsigned
		assertEquals(3_000_000_000L, net.longitude);
		assertEquals(23_000_000L, net.latitude);
		assertEquals(17, net.category);
		assertEquals(2, net.state);
		assertEquals(200, net.level);
		assertEquals(99, net.count);
		assertEquals(3, net.mode);
		assertEquals(12, net.grade);
		assertEquals(500, net.value);
	}

	@Test
	public void aWrittenCardReadsBackFieldByField() {
		HarvestRecord card = new HarvestRecord();
		card.code = 0x2000000000000123L;
		card.bitA = 1;
		card.bitB = 5;
		card.kind = 3;
		card.bitD = 2;
		card.bitE = 9;
		// shorts on the wire, read back unsigned
		card.count = 40000;
		card.size = 123;
		card.longitude = 113_000_000L;
		card.latitude = 23_000_000L;
		card.createTime = 1_700_000_000;
		card.mapTime = 1_700_000_100;
		HarvestRecord read = new HarvestRecord();
		new ParseHarvestDetail(value(new RecordWriter().toBytes(card))).parseStruct(read);
		assertEquals(card.code, read.code);
		assertEquals(1, read.bitA);
		assertEquals(5, read.bitB);
		assertEquals(3, read.kind);
		assertEquals(2, read.bitD);
		assertEquals(9, read.bitE);
		assertEquals(40000, read.count);
		assertEquals(123, read.size);
		assertEquals(113_000_000L, read.longitude);
		assertEquals(23_000_000L, read.latitude);
		assertEquals(1_700_000_000, read.createTime);
		assertEquals(1_700_000_100, read.mapTime);
	}
}
