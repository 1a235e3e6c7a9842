/*
 * Fills a non-null Pod from a pod record: the code, then two packed shorts split into switch and
 * level fields around the ticket class, then price, counts, grade and owner.
 */
package com.cytanix.util.struct.protocol;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/** 码种解析器 */
public final class PodParser extends StructParser {

	public PodParser(TlvCodec decoder) {
		super(decoder);
	}

	@Override
	public final Object parseStruct(Object data) {
		Pod pod = (Pod) data;
		pod.code = getAsLong();
		long bitFlag = getAsShort();
		// Flags 0x0409 give tradable 1, mergeType 1 and claimSwitch 1, with all others 0; masking
		// keeps each result in range even when the short is negative.
		pod.tradable = (byte) (bitFlag & 0x01);		// A(1) 可交易
		pod.secondarySwitch = (byte) ((bitFlag >> 1) & 0x01);		// B(1) B开关
		pod.privatePod = (byte) ((bitFlag >> 2) & 0x01);		// C(1) 私有码种
		pod.mergeType = (byte) ((bitFlag >> 3) & 0x03);		// D(2) 合种码种
		pod.overdueImpact = (byte) ((bitFlag >> 5) & 0x01);		// E(1) overdue重大影响开关
		pod.embargoable = (byte) ((bitFlag >> 6) & 0x01);		// F(1) 可禁运开关
		pod.overdueNotifyTime = (byte) ((bitFlag >> 7) & 0x07);		// G(3) overdue通知时间
		pod.claimSwitch = (byte) ((bitFlag >> 10) & 0x3F);		// H(6) 认领码种开关
		pod.ticketClass = getAsShort();
		bitFlag = getAsShort();
		// Only bits 0-7 of this second short are used.
		pod.noteViewLevel = (byte) (bitFlag & 0x03);		// I(2) note view显示级别
		pod.overdueNotify = (byte) ((bitFlag >> 2) & 0x01);		// J(1) overdue通知开关
		pod.overdueAuto = (byte) ((bitFlag >> 3) & 0x01);		// K(1) overdue是否自动
		pod.scoreMode = (byte) ((bitFlag >> 4) & 0x0F);		// L(4) 评分方式开关
		pod.price = getAsInt();
		pod.stock = getAsShort();
		pod.sold = getAsShort();
		pod.dailyLimit = getAsShort();
		pod.holdLimit = getAsShort();
		pod.lineCount = getAsShort();
		pod.turnCount = getAsShort();
		pod.grade = getAsByte();
		pod.ownerCode = getAsLong();
		return pod;
	}
	
}
