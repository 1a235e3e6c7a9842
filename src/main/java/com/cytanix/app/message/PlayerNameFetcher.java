/*
 * Asks the server for the list of codes tied to the current session and adds each nonzero code to
 * the caller's list. Codes with no stored name, or a name that is only whitespace, are also handed
 * to saveProduct on a second fetcher while the list is walked.
 */
package com.cytanix.app.message;

import com.cytanix.util.data.ProductDao;
import com.cytanix.util.broadcast.ProductInfoHandler;
import com.cytanix.util.struct.aa.Profile;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

/**
 * 会话名称获取器
 */
public final class PlayerNameFetcher extends ProductInfoHandler {

	public PlayerNameFetcher(AppCore core) {
		super(core);
	}

	/**
	 * 获取会话码列表，名称未加载的会话同时请求拉取名称
	 * @param missingNames [out]保存获取到的会话码
	 * @return 服务器的操作结果
	 */
	public int fetchMissingNames(ArrayList<Long> missingNames) {
		byte[] packet = buildRequest(557058, session.sessionId, 3, 1);
		session.loadResponse(557058, packet);
		int iResult = session.sendRequest(false, false);
		if (0 != iResult) {
			return iResult;
		}
		iResult = checkResult(session);
		if (0 != iResult) {
			return iResult;
		}
		if (session.seekField((short) 29)) {
			byte[] data = session.readBytes();
			// A reply without byte data still returns the zero result, leaving the list unchanged.
			if (null == data) {
				return iResult;
			}
			PlayerNameFetcher fetcher = null;
			// The data is read as packed 8-byte little-endian values, and bytes past the last
			// multiple of 8 are ignored; for example, bytes 01 02 00 00 00 00 00 00 give 0x0201,
			// which is 513.
			for (int i = 0; i < data.length / 8; i++) {
				// 按小端序读取8字节的码
				int offset = i * 8;
				long lCode = data[offset] & 0xffL | (long) (data[offset + 1] & 0xff) << 8
						| (long) (data[offset + 2] & 0xff) << 16 | (long) (data[offset + 3] & 0xff) << 24
						| (long) (data[offset + 4] & 0xff) << 32 | (long) (data[offset + 5] & 0xff) << 40
						| (long) (data[offset + 6] & 0xff) << 48 | (long) (data[offset + 7] & 0xff) << 56;
				if (0 != lCode) {
					// 如果名称为空，请求拉取
					String name = ProductDao.getProductName(context, lCode);
					if (null == name || name.trim().length() == 0) {
						// The helper fetcher is created once, for the first code that needs it,
						// and is reused for the rest.
						if (null == fetcher) {
							fetcher = new PlayerNameFetcher(context);
						}
						Profile game = new Profile(lCode);
						fetcher.saveProduct(game, 3);
					}
					// Every nonzero code is added, whether or not its name was found.
					missingNames.add(lCode);
				}
			}
		}
		return iResult;
	}

}
