/*
 * Unwraps one byte field from an outer TlvCodec into a reader of its own, then copies tagged
 * fields into a Message2 and passes any picture bytes to BitmapUtils under an app storage path.
 */
package com.cytanix.util.struct.message2;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BaseApplication;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.TlvCodec;

/**
 * 额外负载解析器，解析出的内容具体表现在有对应的结构即消息内容结构
 */
public final class PackageDecoder
{
	private BaseApplication context;
	private TlvCodec reader;
	
	public PackageDecoder(BaseApplication context, TlvCodec tlv)
	{
		this.context = context;
		// readBytes runs on the caller's codec here, at construction, not later in decodeInto.
		byte[] payload = tlv.readBytes();
		reader = new TlvCodec();		// 增加一个TlvCodec来读这部分 内部方法使用
		reader.setInput(payload, 0, payload.length);
	}
	
	public final Object decodeInto(Message2 message)
	{
		// Tag 52 must be read before tag 19 because the storage path is built from sequence; if
		// tag 52 is absent, sequence keeps its prior value.
		if(reader.seekField((short) 52))
		{
			message.sequence = reader.readInt();
		}
		
		if(reader.seekField((short) 8))
		{
			message.title = reader.readString();
		}
		
		if(reader.seekField((short) 19))
		{
			message.payload = reader.readBytes();
			message.sender = AppStorage.getFireworkPath(context, message.sequence);
			if(message.payload != null)
			{
				// savePicFile is called only when bytes were present, with the same path that was
				// placed in sender.
				BitmapUtils.savePicFile(message.payload, AppStorage.getFireworkPath(context, message.sequence), 150.0F);
			}
		}
		
		return message;
	}
}
