package com.cytanix.app.message;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.event.Sample;
import com.cytanix.util.utils.DateUtils;

import java.net.DatagramPacket;
import java.util.ArrayList;

final class UdpRecvThread extends Thread {

	final ConnectionManager owner;

	public volatile boolean stopped = false;

	UdpRecvThread(ConnectionManager manager) {
		super();
		owner = manager;
	}

	/** Fetches the pending acks in the foreground state, which is cleared again whatever happens; a failure is dropped. */
	private void fetchAcks() {
		try {
			MessageOperation op = new MessageOperation(owner.app);
			ArrayList<ExtendedRecord> records = new ArrayList<ExtendedRecord>();
			int group = owner.app.loadFlagValue(owner.app.getAccountCode());
			owner.app.setForeground(true);
			try {
				op.fetchAcks(group, records, true);
			} finally {
				owner.app.setForeground(false);
			}
		} catch (Exception e) {}
	}

	@Override
	public final void run() {

		fetchAcks();

		owner.resetSocket();
		owner.lastHeartbeatTime = System.currentTimeMillis();

		while (!stopped) {

			try {

				// keeps receiving until an exception (e.g. a timeout) breaks out
				while (true) {

					byte[] buff = new byte[64];

					DatagramPacket receivePacket = new DatagramPacket(buff, buff.length);

					owner.socket.setSoTimeout(29000);
					owner.socket.receive(receivePacket);
					owner.lastHeartbeatTime = System.currentTimeMillis();

					int len = receivePacket.getLength();

					byte[] resultBuff = new byte[len];
					System.arraycopy(buff, 0, resultBuff, 0, len);

					String recvpack = "udp recv data" + "   time:" + DateUtils.getCurrentTime() + "  tick:" + (System.currentTimeMillis() - owner.lastHeartbeatTime) / 1000;

					// 如果收到消息，那么就重置Tag
					owner.socketTime = 0;

					int retCode = resultBuff[0] & 0xff;
					retCode = retCode | ((resultBuff[1] & 0xff) << 8);
					retCode = retCode | ((resultBuff[2] & 0xff) << 16);
					retCode = retCode | ((resultBuff[3] & 0xff) << 24);

					Sample sample = new Sample();

					sample.kind = retCode & 0x7ffff;// code
					sample.level = (retCode >> 19) & 7;// flag
					sample.count = (retCode >> 22) & 31;// version
					sample.min = (retCode >> 27) & 31;// type

					sample.max = 0;// ackIndex
					sample.startTime = 0;// roomCode
					sample.endTime = 0;// ackIndexVer

					if (sample.count > 1) {

						sample.max = resultBuff[4] & 0xff;
						sample.max |= (resultBuff[5] & 0xff) << 8;
						sample.max |= (resultBuff[6] & 0xff) << 16;
						sample.max |= (resultBuff[7] & 0xff) << 24;

						sample.startTime = resultBuff[8] & 0xffL;
						sample.startTime |= (resultBuff[9] & 0xffL) << 8;
						sample.startTime |= (resultBuff[10] & 0xffL) << 16;
						sample.startTime |= (resultBuff[11] & 0xffL) << 24;
						sample.startTime |= (resultBuff[12] & 0xffL) << 32;
						sample.startTime |= (resultBuff[13] & 0xffL) << 40;
						sample.startTime |= (resultBuff[14] & 0xffL) << 48;
						sample.startTime |= (resultBuff[15] & 0xffL) << 56;

						if (len > 23) {

							sample.endTime = resultBuff[16] & 0xffL;
							sample.endTime |= (resultBuff[17] & 0xffL) << 8;
							sample.endTime |= (resultBuff[18] & 0xffL) << 16;
							sample.endTime |= (resultBuff[19] & 0xffL) << 24;
							sample.endTime |= (resultBuff[20] & 0xffL) << 32;
							sample.endTime |= (resultBuff[21] & 0xffL) << 40;
							sample.endTime |= (resultBuff[22] & 0xffL) << 48;
							sample.endTime |= (resultBuff[23] & 0xffL) << 56;

						}

					}

					final int sendCode = (int) (owner.app.getAccountCode() & 0x7ffffL);

					String recvdata = "udp recvmessage   time:" + DateUtils.getCurrentTime() + "  tick:" + (System.currentTimeMillis() - owner.lastHeartbeatTime) / 1000 + ",retCode:" + sample.kind + ",sendCode:"
							+ sendCode + ",flag:" + sample.level + ",version:" + sample.count + ",isGetAck:"
							+ owner.app.isForeground() + ",ackIndex:" + sample.max + ",roomCode:"
							+ sample.startTime + ",type:" + sample.min + ",ackIndexVer:" + sample.endTime;

					if (sendCode == sample.kind) {

						if (sample.level == 0) {

							if (sample.count == 2) {

								owner.startOperation(sample.min, sample.startTime, sample.max, sample.endTime);

							} else {

								owner.startOperation(0, 0, -1, sample.endTime);

							}

						} else if (sample.level == 1 || sample.level == 2) {

							// 强制下线这里直接清除AppState
							AppStateManager.clearAppState(owner.app, owner.app.getPackageName());

							owner.stopHeartbeat();

						}

						Thread.sleep(1000);

					}

				}

			} catch (Exception e) {

				if ((System.currentTimeMillis() - owner.lastHeartbeatTime) / 1000 > 300) {

					owner.resetSocket();
					owner.lastHeartbeatTime = System.currentTimeMillis();
					fetchAcks();

				}

				owner.socketTime++;

				String exceptionMessage = "udp Exception:" + e.toString() + "  timeout:" + (System.currentTimeMillis() - owner.lastHeartbeatTime) / 1000;

				ConnectionManager.sendAppStateBroadcast(owner.app);

				// rebuild the socket after more than two failures
				if (owner.socketTime > 2L) {

					String exceptionMessage2 = "create new socket:" + owner.socketTime;

					owner.resetSocket();

				}

			}

		}

		if (owner.socket != null) {
			owner.socket.close();
			owner.socket = null;
		}

	}

}
