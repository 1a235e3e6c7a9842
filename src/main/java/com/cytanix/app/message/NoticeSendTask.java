/*
 * Passes a pool acknowledgement header to PoolSync.handlePoolAck off the caller's thread. A
 * failure is caught and not reported.
 */
package com.cytanix.app.message;

import com.cytanix.util.struct.game.PackedHeader;

final class NoticeSendTask implements Runnable {

	final MessageOperation host;
	final PackedHeader payload;

	NoticeSendTask(MessageOperation host, PackedHeader payload) {
		this.host = host;
		this.payload = payload;
	}

	@Override
	public void run() {
		try {
			new PoolSync(host.app).handlePoolAck(payload);
		} catch (Exception e) {
			String failure = "鱼窝通知失败 code:" + payload.timestamp;
		}
	}

}
