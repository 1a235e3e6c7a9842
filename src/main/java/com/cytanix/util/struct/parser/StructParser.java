/*
 * Base for sequential binary decoders: each instance holds its own copy of a byte buffer and a
 * read offset, and subclasses call the getAs readers in field order inside parseStruct. Every
 * multi-byte reader is little-endian and advances offset by the bytes it consumes. When too few
 * bytes remain, a reader returns 0 or null and leaves offset alone, so later reads start at the
 * same place. setParam reloads the buffer and rewinds to zero, so one parser can decode another
 * payload.
 */
package com.cytanix.util.struct.parser;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.account.AccountSender;

public abstract class StructParser {
	/** 原始数据内容 */
    protected byte[] content;
    /** 原始数据长度 */
    protected int length;
    /** 原始数据偏移 */
    protected int offset;
    protected long s64;
    
	public StructParser() {
		
	}
	
	/**
	 * Copies only the TLV's current value region, so reads run from zero to valueLength apart from
	 * the codec's own buffer.
	 */
	public StructParser(TlvCodec tlv) {
		content = new byte[tlv.valueLength];
		System.arraycopy(tlv.input, tlv.valueOffset, content, 0, tlv.valueLength);
		this.length = tlv.valueLength;
		offset = 0;
	}
	
	/**
	 * The source offset only selects what is copied; reading then starts at zero within the copy.
	 */
	public StructParser(byte[] content, int offset, int length) {
		this.content = new byte[length];
		System.arraycopy(content, offset, this.content, 0, length);
		this.length = length;
		this.offset = 0;
	}
	
	/**
	 * 子类从content中按顺序读取字段（offset随读取后移），填充struct结构体<br/>
	 * @param struct
	 * @return
	 */
    public abstract Object parseStruct(Object struct);
    
    protected byte getAsByte() {
    	if (offset + 1 > length)
    		return (byte) 0;
    	byte ret = (byte) (0xFF & content[offset]);
    	offset += 1;
    	return ret;
    }
    
    protected byte[] getAsBytes(int length) {
    	if (offset + length > this.length)
    		return null;
    	byte[] ret = new byte[length];
    	System.arraycopy(content, offset, ret, 0, length);
    	offset += length;
    	return ret;
    }
    
    protected int getAsInt() {
    	if (offset + 4 > length)
    		return 0;
    	// Byte 0 is least significant: bytes 01 02 03 04 give 0x04030201.
    	int ret = (0xFF & content[offset])
    			| ((0xFF & content[offset + 1]) << 8)
    			| ((0xFF & content[offset + 2]) << 16)
    			| ((0xFF & content[offset + 3]) << 24);
    	offset += 4;
    	return ret;
    }
    
    protected long getAsLong() {
    	if (offset + 8 > length)
    		return 0;
    	// The fourth and higher bytes are widened to long before shifting, because an int shift
    	// count is taken modulo 32.
    	long ret = (0xFF & content[offset])
    			| ((0xFF & content[offset + 1]) << 8)
    			| ((0xFF & content[offset + 2]) << 16)
    			| ((long) (0xFF & content[offset + 3]) << 24)
    			| ((long) (0xFF & content[offset + 4]) << 32)
    			| ((long) (0xFF & content[offset + 5]) << 40)
    			| ((long) (0xFF & content[offset + 6]) << 48)
    			| ((long) (0xFF & content[offset + 7]) << 56);
    	offset += 8;
    	return ret;
    }
    
    /**
     * Signed result: bytes FF FF give -1, while getAsUShort gives 65535 for the same bytes.
     */
    protected short getAsShort() {
    	if (offset + 2 > length)
    		return 0;
    	short ret = (short) ((0xFF & content[offset])
    			| ((0xFF & content[offset + 1]) << 8));
    	offset += 2;
    	return ret;
    }
    
    /**
     * Reads a fixed-width field: it decodes up to the first zero byte but always advances by the
     * full length, e.g. length 8 holding "abc" and five zeros yields "abc" and moves offset by 8.
     * If decoding throws, null is returned and offset does not move.
     */
    protected String getAsString(int length) {
    	if (offset + length > this.length)
    		return null;
    	String ret = null;
    	int len = 0;
    	while (len < length && content[offset + len] != (byte) 0)
    		len++;
    	
		try {
			ret = new String(content, offset, len, "UTF-8");
			offset += length;
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return ret;
    }
    protected short getAsUByte() {
    	if (offset + 1 > length)
    		return 0;
    	short ret = (short) (0xFF & content[offset]);
    	offset += 1;
    	return ret;
    }
    
    /**
     * Widened to long so values above 0x7FFFFFFF stay positive, giving a range of 0 to 4294967295.
     */
    protected long getAsUInt() {
    	if (offset + 4 > length)
    		return 0;
    	long ret = (0xFF & content[offset])
    			| ((0xFF & content[offset + 1]) << 8)
    			| ((0xFF & content[offset + 2]) << 16)
    			| ((long) (0xFF & content[offset + 3]) << 24);
    	offset += 4;
    	return ret;
    }
    
	protected int getAsUShort() {
    	if (offset + 2 > length)
    		return 0;
    	int ret = (0xFF & content[offset])
    			| ((0xFF & content[offset + 1]) << 8);
    	offset += 2;
    	return ret;
    }
    
    
    
	public void setParam(AccountSender sender) {
        this.content = new byte[sender.valueLength];
        System.arraycopy(sender.input, sender.valueOffset, this.content, 0, sender.valueLength);
        this.length = sender.valueLength;
        this.offset = 0;
    }
    
    public void setParam(byte[] content) {
        this.content = new byte[content.length];
        System.arraycopy(content, 0, this.content, 0, content.length);
        this.length = content.length;
        this.offset = 0;
    }
    
    /**
     * The static helpers read from any array with no bounds guard, so offset plus 8, or plus 4 for
     * parseAsInt, must lie within the array or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static long parseAsLong(byte[] bytes, int offset) {
    	return ((0xFFL & bytes[offset])
    			| ((0xFFL & bytes[offset + 1]) << 8)
    			| ((0xFFL & bytes[offset + 2]) << 16)
    			| ((0xFFL & bytes[offset + 3]) << 24)
    			| ((0xFFL & bytes[offset + 4]) << 32)
    			| ((0xFFL & bytes[offset + 5]) << 40)
    			| ((0xFFL & bytes[offset + 6]) << 48)
    			| ((0xFFL & bytes[offset + 7]) << 56));
    }
    
    public static int parseAsInt(byte[] bytes, int offset) {
    	return (0xFF & bytes[offset])
    			| ((0xFF & bytes[offset + 1]) << 8)
    			| ((0xFF & bytes[offset + 2]) << 16)
    			| ((0xFF & bytes[offset + 3]) << 24);
    }
}
