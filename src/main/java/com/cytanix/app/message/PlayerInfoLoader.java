/*
 * Looks up one player record on the server and copies numbers from the reply back into it. The
 * constructor runs only when the context's cachePath is empty: it points the session at an address
 * taken from stored server settings, or from the server cache if those are unset. loadPlayerInfo
 * then turns the record's name into a numeric query key, sends it, and on a zero result fills
 * amount and count from the reply.
 */
package com.cytanix.app.message;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.struct.KeyTable;
import com.cytanix.util.struct.player.PlayerRecord2;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

/**
 * 会话数据加载器
 */
public final class PlayerInfoLoader extends OperationBase {

	public PlayerInfoLoader(AppCore core) {
		super(core);
		if (context.cachePath.equals("")) {
			KeyTable mark = SettingsStore.getServerInfo(context, 8704, 0);
			// A missing entry or a zero first bucketA word counts as unset, so the server cache is
			// tried instead; if that is also null, the session target is left unchanged.
			if (null == mark || 0 == mark.bucketA[0]) {
				mark = getServerCache(8704);
			}
			if (null != mark) {
				session.setTarget(DateUtils.intToIp(mark.bucketA[0]), mark.bucketB[0]);
			}
		}
	}

	/**
	 * 加载一个筛选条件的会话信息
	 * @param select 筛选条件
	 * @return 服务返回结果
	 */
	public int loadPlayerInfo(PlayerRecord2 select) {
		long value = 0;
		if (select.name.equals("")) {
			value = 0;
		} else {
			byte[] bytes = select.name.getBytes();
			int total = bytes.length;
			int begin = 0;
			// A name not starting with '+' gets 86 as leading digits, so "123" gives 86123 while
			// "+123" gives 123; each following byte is taken as one decimal digit.
			if (bytes[0] != '+') {
				value = 86;
				begin = 0;
			} else {
				value = 0;
				begin = 1;
			}
			for (int i = begin; i < total; ++i) {
				byte digit = (byte) (bytes[i] - '0');
				value *= 10;
				value += digit;
			}
			// 由号码换算出查询用的编码
			long serverNo = (long) BitFields.getServerNo(value) >> 8 & 0x1FL;
			value = BitFields.withServerNo(value, (int) serverNo);
			// The mask keeps bits 0-33 and 58-63 and clears bits 34-57, which then receive the
			// adjusted server number with 0x200 set; the next line repeats this with a 13-bit mask
			// and 0x2000 set.
			value = (value & 0xfc000003ffffffffL) + ((((BitFields.getServerNo(value) & 0xFFE0FFL) | 0x200L) << 34));
			value = (value & 0xfc000003ffffffffL) + ((((BitFields.getServerNo(value) & 0x1FFFL) | 0x2000L) << 34));
		}
		byte[] packet = buildRequest(425990, value, 0, 1);
		session.loadResponse(425990, packet);
		int iResult = session.sendRequest(false, true);
		// amount and count are written only when both checks return zero and the reply carries
		// those fields; otherwise they keep their old values.
		if (0 == iResult) {
			iResult = checkResult(session);
			if (0 == iResult) {
				if (session.seekField((short) 52)) {
					select.amount = session.readLong();
				}
				if (session.seekField((short) 288)) {
					select.count = session.readInt();
				}
			}
		}
		return iResult;
	}
	
}
