package com.cytanix.util.struct.protocol;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.TlvCodec;

public final class PageReader {
	
	private long userId;
	
    public PageReader(long userId) {
    	this.userId = userId;
	}
	
	/**
	 * Fields are looked up by tag, so a missing tag leaves that field of info as it was. A null
	 * info skips decoding.
	 */
	public final void decode(byte[] data, PageInfo info) {
		if (info != null) {
			TlvCodec buffer = new TlvCodec();
			buffer.setInput(data, 0, data.length);
			if (buffer.seekField((short) 4)) {
				info.createCode = buffer.readLong();
			}
			if (buffer.seekField((short) 307)) {
				info.title = buffer.readString();
			}
			if (buffer.seekField((short) 8)) {
				info.name = buffer.readString();
			}
			if (buffer.seekField((short) 37)) {
				info.content = buffer.readString();
			}
			if (buffer.seekField((short) 52)) {
				info.code = buffer.readInt();
			}
			// code must be set before this step because it picks the file path. If tag 52 is
			// absent, the existing code is used.
			if (buffer.seekField((short) 30)) {
				// 数据直接保存，不写入info
				BitmapUtils.saveBytes(buffer.readBytes(), 
						AppStorage.getNoticePath(userId, info.code));
			}
		}
	}
	
}
