package com.cytanix.app.message;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.event.Sample;

import java.net.DatagramPacket;
import java.util.ArrayList;

final class UdpRecvThread extends Thread {

	final ConnectionManager owner;

	public boolean stopped = false;

	UdpRecvThread(ConnectionManager manager) {
		super();
		owner = manager;
	}

	@Override
	public final void run() {

		try {

			MessageOperation op = new MessageOperation(owner.app);
			ArrayList<ExtendedRecord> records = new ArrayList<ExtendedRecord>();
			int group = owner.app.getGroupFor(owner.app.getAccountCode());

			owner.app.setForeground(true);
			op.fetchAcks(group, records, true);
			owner.app.setForeground(false);

		} catch (Exception e) {}

		owner.createUDPSocket();

		while (!stopped) {

			try {

				// keeps receiving until an exception (e.g. a timeout) breaks out
				while (true) {

					byte[] buff = new byte[64];

					DatagramPacket receivePacket = new DatagramPacket(buff, buff.length);

					owner.lastHeartbeatTime = System.currentTimeMillis();
					owner.socket.setSoTimeout(29000);
					owner.socket.receive(receivePacket);

					int len = receivePacket.getLength();

					byte[] resultBuff = new byte[len];
					System.arraycopy(buff, 0, resultBuff, 0, len);

					String recvpack = "udp recv data" + "   time:" + owner.timeText() + "  tick:" + (System.currentTimeMillis() - owner.lastHeartbeatTime) / 1000;

					// 如果收到消息，那么就重置Tag
					owner.setTag(0L);

					int retCode = resultBuff[0] & 0xff;
					retCode = retCode | ((resultBuff[1] & 0xff) << 8);
					retCode = retCode | ((resultBuff[2] & 0xff) << 16);
					retCode = retCode | ((resultBuff[3] & 0xff) << 24);

					Sample sample = new Sample();

					sample.a = retCode & 0x7ffff;// code
					sample.b = (retCode >> 19) & 7;// flag
					sample.c = (retCode >> 22) & 31;// version
					sample.d = (retCode >> 27) & 31;// type

					sample.e = 0;// ackIndex
					sample.f = 0;// roomCode
					sample.g = 0;// ackIndexVer

					if (sample.c > 1) {

						sample.e = resultBuff[4] & 0xff;
						sample.e |= (resultBuff[5] & 0xff) << 8;
						sample.e |= (resultBuff[6] & 0xff) << 16;
						sample.e |= (resultBuff[7] & 0xff) << 24;

						sample.f = resultBuff[8] & 0xffL;
						sample.f |= (resultBuff[9] & 0xffL) << 8;
						sample.f |= (resultBuff[10] & 0xffL) << 16;
						sample.f |= (resultBuff[11] & 0xffL) << 24;
						sample.f |= (resultBuff[12] & 0xffL) << 32;
						sample.f |= (resultBuff[13] & 0xffL) << 40;
						sample.f |= (resultBuff[14] & 0xffL) << 48;
						sample.f |= (resultBuff[15] & 0xffL) << 56;

						if (len > 23) {

							sample.g = resultBuff[16] & 0xffL;
							sample.g |= (resultBuff[17] & 0xffL) << 8;
							sample.g |= (resultBuff[18] & 0xffL) << 16;
							sample.g |= (resultBuff[19] & 0xffL) << 24;
							sample.g |= (resultBuff[20] & 0xffL) << 32;
							sample.g |= (resultBuff[21] & 0xffL) << 40;
							sample.g |= (resultBuff[22] & 0xffL) << 48;
							sample.g |= (resultBuff[23] & 0xffL) << 56;

						}

					}

					final int sendCode = (int) (owner.app.getAccountCode() & 0x7ffffL);

					String recvdata = "udp recvmessage   time:" + owner.timeText() + "  tick:" + (System.currentTimeMillis() - owner.lastHeartbeatTime) / 1000 + ",retCode:" + sample.a + ",sendCode:"
							+ sendCode + ",flag:" + sample.b + ",version:" + sample.c + ",isGetAck:"
							+ owner.app.isForeground() + ",ackIndex:" + sample.e + ",roomCode:"
							+ sample.f + ",type:" + sample.d + ",ackIndexVer:" + sample.g;

					if (sendCode == sample.a) {

						if (sample.b == 0) {

							if (sample.c == 2) {

								owner.startOperation(sample.d, sample.f, sample.e, sample.g);

							} else {

								owner.startOperation(0, 0, -1, sample.g);

							}

						} else if (sample.b == 1 || sample.b == 2) {

							// 强制下线这里直接清除AppState
							AppStateManager.clearAppState(owner.app, owner.app.getPackageName());

							owner.stopHeartbeat();

						}

						Thread.sleep(1000);

					}

				}

			} catch (Exception e) {

				if ((System.currentTimeMillis() - owner.lastHeartbeatTime) / 1000 > 300) {

					owner.createUDPSocket();
					MessageOperation op = new MessageOperation(owner.app);
					ArrayList<ExtendedRecord> records = new ArrayList<ExtendedRecord>();
					int group = owner.app.getGroupFor(owner.app.getAccountCode());
					owner.app.setForeground(true);
					op.fetchAcks(group, records, true);
					owner.app.setForeground(false);

				}

				owner.socketTime++;

				String exceptionMessage = "udp Exception:" + e.toString() + "  timeout:" + (System.currentTimeMillis() - owner.lastHeartbeatTime) / 1000;

				ConnectionManager.onReceiveError(owner.app);

				// rebuild the socket after more than two failures
				if (owner.socketTime > 2L) {

					String exceptionMessage2 = "create new socket:" + owner.socketTime;

					owner.createUDPSocket();

				}

			}

		}

		if (owner.socket != null) {
			owner.socket.close();
			owner.socket = null;
		}

	}

}
