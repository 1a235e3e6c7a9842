/*
 * Passes each queued raw packet to host.dispatchRaw in list order, all with the same mode. Each
 * element must be a byte[]. The first exception stops the rest without any report.
 */
package com.cytanix.app.message;

import java.util.ArrayList;

final class BatchPacketTask implements Runnable {

	final MessageOperation host;
	final ArrayList packets;
	final int mode;

	BatchPacketTask(MessageOperation host, ArrayList packets, int mode) {
		this.host = host;
		this.packets = packets;
		this.mode = mode;
	}

	@Override
	public void run() {
		try {
			for (int i = 0, count = packets.size(); i < count; i++) {
				byte[] packet = (byte[]) packets.get(i);
				host.dispatchRaw(packet, null, 0, true, mode);
			}
		} catch (Exception e) {}
	}

}
