/*
 * Reads a pod's code, a short split into a 10-bit state and a 6-bit ticket class, and a count,
 * within a window fixed at 16 bytes.
 */
package com.cytanix.util.struct.protocol;

import com.cytanix.util.struct.parser.StructParser;

/** 码种状态解析器 */
public final class PodStateParser extends StructParser {

	public PodStateParser(byte[] data, int offset, int length) {
		super(data, offset, 16);// 固长为16
	}

	@Override
	public final Object parseStruct(Object data) {
		Pod pod = (Pod) data;
		pod.code = getAsLong();
		short shortFlag = getAsShort();
		// 0x0C05 gives stateValue 5 and ticketClass 3.
		pod.stateValue = (short) (shortFlag & 0x03FF);
		pod.ticketClass = (short) ((shortFlag >> 10) & 0x003F);
		pod.stateCount = getAsShort();
		return pod;
	}
	
}
