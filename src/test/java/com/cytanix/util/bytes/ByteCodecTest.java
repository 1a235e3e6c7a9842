package com.cytanix.util.bytes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ByteCodecTest {

    @Test
    public void longsWrittenLittleEndianReadBackAndGrowTheBuffer() {
        ByteWriter writer = new ByteWriter(8);
        writer.writeLong(0x0102030405060708L);
        writer.writeLong(-2L);
        assertEquals(0x08, writer.data[0]);
        ByteReader reader = new ByteReader(writer.data, 0, 16);
        assertEquals(0x0102030405060708L, reader.readLong());
        assertEquals(-2L, reader.readLong());
    }

    @Test
    public void readerIsNotAtEndWhileOneLongRemains() {
        ByteWriter writer = new ByteWriter(16);
        writer.writeLong(11L);
        writer.writeLong(22L);
        ByteReader reader = new ByteReader(writer.data, 0, 16);
        assertEquals(11L, reader.readLong());
        assertFalse(reader.isAtEnd());
        assertEquals(22L, reader.readLong());
        assertTrue(reader.isAtEnd());
    }
}
