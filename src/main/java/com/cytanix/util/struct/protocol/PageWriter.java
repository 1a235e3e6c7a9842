/*
 * Encodes a PageInfo as tagged fields 4, 307, 8 and 37, plus field 30 when a payload is present.
 */
package com.cytanix.util.struct.protocol;

import com.cytanix.common.entity.TlvCodec;

public final class PageWriter {
	
	private TlvCodec buffer;
	
	/** 获取page结构数据大小（字节数）*/
	public final int getSize() {
		// Valid only after encode, since the codec field is null until then.
		return buffer.bufLen;
	}
	
	/** 编码page结构
	 * @return page结构的byte数组 */
	public final byte[] encode(PageInfo info) {
		// A fresh codec per call keeps earlier output out of the result.
		buffer = new TlvCodec();
		buffer.reset();
		buffer.writeEmptyLong((short) 4, info.createCode);
		buffer.writeStringField((short) 307, info.title);
		buffer.writeStringField((short) 8, info.name);
		buffer.writeStringField((short) 37, info.content);
		if (info.payload != null) {
			buffer.writeField((short) 30, 
					info.payload, 0, info.payload.length);
		}
		return buffer.buffer;
	}
	
}
