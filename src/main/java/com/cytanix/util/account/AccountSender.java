/*
 * Sends account requests through the Connection base, choosing the destination before each send
 * and repairing credentials before each retry. sendRequest picks one of three destinations: the
 * test address, the default relay, or a server looked up from the code held in the send buffer.
 * The direct path goes through sendByAddress into sendWithRetry. sendWithRetry may first reload
 * account fields from the saved app state and then sends. On ack 2072 it opens a fresh session
 * with a second AccountSender and stores the returned secret and type in appCore. For ack 46 or
 * 2072 it writes a new serial number, re-encrypts and resends.
 */
package com.cytanix.util.account;

import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.Connection;
import com.cytanix.util.appstate.AppState;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.KeyTable;
import com.cytanix.util.struct.Session;
import com.cytanix.util.struct.encode.EntityEncoder;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

public final class AccountSender extends Connection {
	
	private AppCore appCore;
	
	/** Total length and offset of the media block being received (set by block downloads). */
	public int recvTotal, recvOffset;
	
	public AccountSender(AppCore host) {
		super(host);
		this.appCore = host;
	}
	
	/**
	 * 发送请求。code所在服务器与本会话不同时，按该服务器的地址直连发送
	 * @return -13：取不到目标服务器地址
	 */
	public final int sendRequest(boolean lockable, boolean async) {
		int ret = 0;
		// 设置了测试地址（登录界面的et_ip，"host[:port]"）时，请求都发往该地址
		if (!appCore.testIp.equals("")) {
			String[] hostPort = appCore.testIp.split(":");
			this.relayHost = hostPort[0];
			if (hostPort.length > 1 && DateUtils.isNumeric(hostPort[1])) {
				this.targetPort = Integer.parseInt(hostPort[1]);
			}
		}
		// A zero code always goes to the relay; a non-zero code is overwritten by the value
		// carried in the request header and used to pick the server.
		if(this.code == 0) {
			ret = send(lockable, async, this.relayHost, this.targetPort);
		} else {
			// 从发送缓冲区读出code
			this.code = 0x00000000000000ffL & sendBuf[24];
			this.code |= ((0x00000000000000ffL & sendBuf[25]) << 8);
			this.code |= ((0x00000000000000ffL & sendBuf[26]) << 16);
			this.code |= ((0x00000000000000ffL & sendBuf[27]) << 24);
			this.code |= ((0x00000000000000ffL & sendBuf[28]) << 32);
			this.code |= ((0x00000000000000ffL & sendBuf[29]) << 40);
			this.code |= ((0x00000000000000ffL & sendBuf[30]) << 48);
			this.code |= ((0x00000000000000ffL & sendBuf[31]) << 56);
			// A direct send happens only when the code differs from sessionId, no test address is
			// set and sessionId is non-zero; any other case sends to the relay.
			if(this.code != this.sessionId && appCore.testIp.equals("") && this.sessionId != 0 ) {
				OperationBase o = new OperationBase(appCore);
				int serverNo = BitFields.getServerNo(this.code);
				// Stored server info is tried first, and the operation cache is consulted when it
				// is null or its bucketA[0] is zero. Both bucketA[0] (used as the address) and
				// bucketB[0] (used as the port) must be non-zero; otherwise -13 is returned
				// without sending.
				KeyTable kt = SettingsStore.getServerInfo(appCore, serverNo, 0);
				if(kt == null || kt.bucketA[0] == 0){
					kt = o.getServerCache(serverNo);
				}
				if(kt != null && kt.bucketA[0] != 0 && kt.bucketB[0] != 0) {
					ret = sendByAddress(lockable, async, kt.bucketA[0], kt.bucketB[0], false);
				} else {
					ret = -13;
				}
			} else {
				ret = send(lockable, async, this.relayHost, this.targetPort);
			}
		}
		return ret;
	}
	
	/**
	 * 按32位整数表示的IPv4地址发送
	 */
	public final int sendByAddress(boolean lockable, boolean async, int ip, int port, boolean backup) {
		String strIp = (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip  >> 16) & 0xff) + "." + ((ip  >> 24) & 0xff);
		return sendWithRetry(lockable, async, strIp, port, false);
	}

	@Override
	public final int sendWithRetry(boolean lockable, boolean async, String host, int port, boolean backup) {
		// -11 is returned when the account restore below cannot complete, before anything is sent.
		int ret = -11;
		// token全为0时，从保存的应用状态恢复帐号信息
		if(flags != 0x28002 && ((flags & 0x18000000) != 0) && (DateUtils.isZeroKey(appCore.getKey(), 16) || DateUtils.isZeroKey(key, 16))) {
			AppState appState = new AppState();
			if (!AppStateManager.queryAppState(appCore, "com.cytanix.app", appState)) {
				return ret;
			}
			// The saved token is applied only when the saved state belongs to the current account
			// code; otherwise nothing is changed and -11 is returned.
			if (appCore.getAccountCode() != appState.accountNumber) {
				return ret;
			}
			// 设置帐号
			appCore.setUserId(appState.accountNumber);
			
			// 设置token
			appCore.setKey(appState.token);
			
			// 设置主机
			appCore.setServerAddress(appState.serverIp, appState.port);
			
			// 设置一下udp端口
			appCore.setAppId(appState.udpPort);
			
			// 设置签名
			appCore.setSessionSecret(appState.signToken);
			
			// 设置签名版本
			appCore.setType((byte) appState.signTokenVersion);

			appCore.state = appState.notReadFlag;
		}
		
		// First send. Only ackNo 46 and 2072 continue to the resend at the end; any other ack
		// returns this result unchanged.
		ret = super.sendWithRetry(lockable, async, host, port, backup);
		switch (this.ackNo) {
		// 46 skips session renewal but still gets a new serial number and a resend.
		case 46:
			break;
		case 2072: {
			// 重新请求会话后再重发
			AccountSender sessionSender = new AccountSender(appCore);
			sessionSender.setTarget(appCore.getServerIp(), appCore.getServerPort());
			sessionSender.sessionId = appCore.getAccountCode();
			sessionSender.key = appCore.getKey();

			long sessionNo = sessionSender.sessionId;
			// expiresAt and createdAt both carry the account code, because sessionNo was copied
			// from getAccountCode(); the same 151158816 value is used as sizeLimit and as
			// loadResponse's first argument.
			Session session = new Session();
			session.versionMajor = 7;
			session.versionMinor = 3;
			session.flagBits = appCore.nextSessionId();
			session.sizeLimit = 151158816;
			session.expiresAt = sessionNo;
			session.createdAt = appCore.getAccountCode();
			session.left = 256;
			session.right = 1024;

			sessionSender.loadResponse(151158816, new EntityEncoder().encode(session));

			// A non-zero send result or a non-zero ack from the session request is returned as-is,
			// and the original request is then not resent.
			int ret2 = sessionSender.sendRequest(false, true);
			if (ret2 != 0) {
				return ret2;
			}

			if (sessionSender.ackNo != 0) {
				return sessionSender.ackNo;
			}

			// Field 31 supplies the session secret and field 46 the type; each is written to
			// appCore only when the response contains it.
			if (sessionSender.seekField((short) 31)) {
				sessionKey = sessionSender.readBytes();
				
				appCore.setSessionSecret(sessionKey);
			}

			if (sessionSender.seekField((short) 46)) {
				mode = sessionSender.readByte();
				
				appCore.setType(mode);
			}
			// Reads the key back from appCore, so the stored key is used even when field 31 is
			// absent.
			sessionKey = appCore.getSessionSecret();
			break;
		}
		default:
			return ret;
		}
		
		// 写入新的流水号后重新加密并发送
		this.serialNo = appCore.nextSessionId();
		// The new serial is written little-endian into sendBuf[32..35]; encryptPayload runs after
		// this write so the resent bytes carry it, and this second send passes backup as true.
		this.sendBuf[32] = (byte) (this.serialNo & 0x000000ff);
		this.sendBuf[33] = (byte) ((this.serialNo & 0x0000ff00) >>> 8);
		this.sendBuf[34] = (byte) ((this.serialNo & 0x00ff0000) >>> 16);
		this.sendBuf[35] = (byte) ((this.serialNo & 0xff000000) >>> 24);

		this.encryptPayload();
		ret = super.sendWithRetry(lockable, async, host, port, true);
		return ret;
	}

}
