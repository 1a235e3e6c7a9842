/*
 * Decodes a smart-gift record into an existing BlockInfo, reading fields in a fixed order and
 * splitting four packed ints into paired sub-fields; each read advances the shared cursor, so
 * reordering the reads shifts every later field.
 */
package com.cytanix.util.struct.gift;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 礼物模块 - 智能礼物结构
 */
public final class ParseBlock extends StructParser {
	
	public ParseBlock(TlvCodec tlvCodec) {
		super(tlvCodec);
	}
	
	@Override
	public final Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		} else {
			BlockInfo info = (BlockInfo) obj;
			info.code = getAsLong();//礼物码
			info.flags = getAsByte();//1字节标识
			// Type is bits 1 to 6 of the flags byte: 0x4B shifted right is 0x25, which masks to
			// 37.
			info.kind = (byte) ((info.flags >> 1) & 0x3F);//6位类型
			info.level = getAsByte();
			info.size = getAsShort();//当前段的内容长度
			info.version = getAsInt();
			info.stamp = getAsLong();
			
			int bits = getAsInt();
			info.width = bits & 0xFFFFFF;//图片的宽
			// The low 24 bits are the width and the top 8 the height: 0x0A000190 gives width 400
			// and height 10, and the mask drops sign-extended bits.
			info.height = (bits >> 24) & 0xFF;//图片的高
			
			bits = getAsInt();
			info.left = bits & 0xFFFFFF;//剩余空间
			info.top = (bits >> 24) & 0xFF;//剩余次数
			
			bits = getAsInt();
			info.right = bits & 0xFFFF;//拖动大小 宽
			info.bottom = (bits >> 16) & 0xFFFF;//拖动大小 高
			
			bits = getAsInt();
			info.depth = bits & 0x7FFFFFF;//图片长度/分数
			info.mode = (bits >> 27) & 0x1F;//控制方式
			
			info.index = getAsInt();//当前礼物的索引
			info.total = getAsInt();//礼物总数
			
			info.label = getAsString(28);//标签
			
			info.weight = getAsShort();//权重
			info.tag = getAsByte();//礼物枚举
			info.subTag = getAsByte();//礼物子枚举
			
			info.extra = getAsInt();
			info.created = getAsLong();
			info.sizeX = getAsInt();
			info.sizeY = getAsInt();
			info.sizeZ = getAsInt();
			
			info.payload = getAsBytes(40);
		}
		return obj;
	}
	
}
