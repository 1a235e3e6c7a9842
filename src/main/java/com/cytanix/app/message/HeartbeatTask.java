/*
 * Sends one 12-byte UDP heartbeat per timer tick through ConnectionManager's socket. When
 * DateUtils.isZeroKey reports the key and an account code is set, it first reloads identity, key,
 * server address, port and secret from AppStateManager. If the query fails or the account codes
 * differ, it stops the heartbeat instead. The packet is a 4-byte little-endian code followed by 8
 * bytes of CryptoUtil.mac over those 4 bytes with the current key.
 */
package com.cytanix.app.message;

import com.cytanix.common.app.CryptoUtil;
import com.cytanix.util.appstate.AppState;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.utils.DateUtils;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

final class HeartbeatTask extends java.util.TimerTask {
	
	final ConnectionManager owner;

	HeartbeatTask(ConnectionManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// All exceptions are swallowed. In java.util.Timer an uncaught exception would end the
		// timer thread and every later heartbeat.
		try {
			// 每次重新发心跳前要先判断本地的信息是否过期，与底层同步过
			if (DateUtils.isZeroKey(owner.app.getKey(), 16) && owner.app.getAccountCode() != 0) {
				AppState state = new AppState();
				if (AppStateManager.queryAppState(owner.app, "com.cytanix.app", state)) {
					// The stored state is applied only when it belongs to the same account.
					// Otherwise the heartbeat stops and this tick sends nothing.
					if (owner.app.getAccountCode() == state.accountNumber) {
						owner.app.setUserId(state.accountNumber);
						owner.app.setKey(state.token);
						owner.app.setServerAddress(state.serverIp, state.port);
						owner.app.setAppId(state.udpPort);
						owner.app.setSessionSecret(state.signToken);
						owner.app.setType((byte)state.signTokenVersion);
						owner.app.state = state.notReadFlag;
					} else {
						String msg = "code error,stop,code:" + owner.app.getAccountCode() + ",save code:" + state.accountNumber;
						owner.stopHeartbeat();
						return;
					}
				} else {
					owner.stopHeartbeat();
					return;
				}
			}

			InetAddress addr = InetAddress.getByName(owner.app.getServerIp());
			// 组成UDP的BUF
			int port = owner.app.getAppId();
			long code = owner.app.getAccountCode();
			// code3 keeps the low 19 bits of the account code. For example, code 0x80001 gives
			// code3 = 1 and code2 = 0x1300001, so the bytes are 01 00 30 01.
			int code3 = (int) (code & 0x7FFFF);
			int code2 = 3145728 + code3 + 0x01000000;
			
			byte[] headBytes = new byte[12];
			headBytes[3] = (byte) (code2 >>> 24);
			headBytes[2] = (byte) (code2 >>> 16);
			headBytes[1] = (byte) (code2 >>> 8);
			headBytes[0] = (byte) (code2 & 0xFF);

			// The MAC covers only the first 4 bytes (12 minus 8), and its first 8 output bytes
			// fill bytes 4 to 11.
			byte[] src = CryptoUtil.mac(headBytes, 0, (headBytes.length -8), owner.app.getKey());

			System.arraycopy(src, 0, headBytes, 4, 8);

			DatagramPacket data = new DatagramPacket(headBytes, headBytes.length, addr, port);

			// If the socket is missing or closed, the tick is skipped. The next send happens only
			// after resetSocket provides a new socket.
			if (owner.socket != null && (!owner.socket.isClosed())) {
				owner.socket.send(data);
			    String msg = "code1=" + code + ",code2 =" + code2 + ",code3=" + code3 + ",port=" + port
                            + ",ip:" + owner.app.getServerIp() + ",client:" + owner.socket + ",local port:" + owner.socket.getLocalPort();
			    owner.app.getKey();
			    msg = "udp HB send success!,data:" + data.toString() + "   time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				msg = "udp HB send success!   time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                    + "  tick:" + (System.currentTimeMillis()-owner.lastHeartbeatTime)/1000 + "code1=" + code + ",code2 =" + code2 + ",code3=" + code3 + ",port=" + port
                    + ",ip:" + owner.app.getServerIp() + ",data:" + data.toString();
            }
		} catch (Exception e) {
		}
	}

}
