/*
 * Fills a caller-supplied BlobInfo from the codec stream in fixed order: code, size, kind, weight
 * and level, then whatever bytes remain as the content.
 */
package com.cytanix.util.struct.gift;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 礼物模块 - 数据礼物结构
 */
public final class ParseBlob extends StructParser {
	
	public ParseBlob(TlvCodec tlvCodec) {
		super(tlvCodec);
	}
	
	@Override
	public final Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		} else {
			BlobInfo info = (BlobInfo) obj;
			info.code = getAsLong();//数据码
			info.size = getAsInt();//原文件大小
			info.kind = getAsByte();//数据类型
			info.weight = getAsShort();
			info.level = getAsByte();
			// Bytes still unread; when none are left, data keeps whatever value it had.
			int left = length - offset;
			if (left > 0) {
				info.data = getAsBytes(left);//数据内容
			}
		}
		return obj;
	}
	
}
