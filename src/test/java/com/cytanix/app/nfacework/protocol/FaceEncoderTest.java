package com.cytanix.app.nfacework.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Work-chat face record: a 32-byte head in little-endian order, then the content. */
public class FaceEncoderTest {

	private static FaceRecord2 record(byte answer, byte status, byte kind) {
		FaceRecord2 r = new FaceRecord2();
		r.targetCode = 0x0102030405060708L;
		r.timeOrX = 0x11223344;
		r.valueOrY = 7;
		r.messageCode = 9L;
		r.faceId = 1;
		r.actionType = 2;
		r.answer = answer;
		r.status = status;
		r.kind = kind;
		r.reserved = new byte[5];
		r.extraData = new byte[] { 'a', 'b', 'c' };
		return r;
	}

	@Test
	public void headIsLittleEndianAndContentFollowsAt32() {
		byte[] out = new FaceEncoder().encode(record((byte) 1, (byte) 2, (byte) 1), 3);
		assertEquals(35, out.length);
		assertArrayEquals(new byte[] { 8, 7, 6, 5, 4, 3, 2, 1 }, java.util.Arrays.copyOfRange(out, 0, 8));
		assertArrayEquals(new byte[] { 0x44, 0x33, 0x22, 0x11 }, java.util.Arrays.copyOfRange(out, 8, 12));
		assertEquals(1, out[24]);
		assertEquals(2, out[25]);
		assertArrayEquals(new byte[] { 'a', 'b', 'c' }, java.util.Arrays.copyOfRange(out, 32, 35));
	}

	@Test
	public void answerStatusAndKindShareOneByte() {
		// answer in bits 0-1, status in bits 2-5, kind in bits 6-7
		assertEquals((byte) (1 | (2 << 2) | (1 << 6)), new FaceEncoder().encode(record((byte) 1, (byte) 2, (byte) 1), 3)[26]);
		// status and kind are masked to their bits: status 0x1F keeps 0xF, kind 7 keeps 3
		assertEquals((byte) 0xFC, new FaceEncoder().encode(record((byte) 0, (byte) 0x1F, (byte) 7), 3)[26]);
	}
}
