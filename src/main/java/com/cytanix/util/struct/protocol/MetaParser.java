/*
 * Fills a non-null ClubMember from a member record: a code, an int of packed flags whose bit 0 is
 * not read, several permission fields, a skipped short, and the voice pool value.
 */
package com.cytanix.util.struct.protocol;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/** 成员身份数据解析器 */
public final class MetaParser extends StructParser {

	public MetaParser(TlvCodec decoder) {
		super(decoder);
	}
	
	@Override
	public final Object parseStruct(Object data) {
		ClubMember member = (ClubMember) data;
		member.code = getAsLong();
		int bitFlag = getAsInt();
		// Flags 0x0306 give canSpeak 1, isAdmin 1, canRename 0, level 0 and joinReview 3.
		member.canSpeak = (short) ((bitFlag >> 1) & 0x01);// B(1)	可否在群里发言
		member.isAdmin = (short) ((bitFlag >> 2) & 0x01);// C(1)	是否为管理员
		member.canRename = (short) ((bitFlag >> 3) & 0x01);// D(1)	可否修改群名
		member.level = (short) ((bitFlag >> 4) & 0x0F);// E(4)	级别：注意：级别与禁言状态冲突了
		member.joinReview = (short) ((bitFlag >> 8) & 0xFF);// F(8)	加群审核方式
		member.speakPermission = getAsShort();// 发言权限（在之前加入的群不能发言）
		member.viewPermission = getAsInt();// 看群权限（在之后加入的群不能查看)
		member.addPodPermission = getAsInt();// 加码种权限（在之前加入的码种不能会)
		member.viewPodPermission = getAsInt();// 看码种权限（在之后加入的码种不能查看）
		member.listPermission = getAsShort();// 列目权限（表示能列出（ii_tagid）之前的成员)
		// Discarding this short keeps the read position on voicePoolPod.
		getAsShort();// 跳过
		member.voicePoolPod = getAsInt();// 审核语音池子码种
		return member;
	}
	
}
