/*
 * Sends account requests over the inherited session. Each request loads a command built with the
 * current session id, writes TLV fields where needed, sends, and then runs checkResult on the
 * session. Every method returns 0 on success, or else the first nonzero code from sending or
 * checking. setFlag and clearFlag also update the locally stored attribute byte once the server
 * accepts the change.
 */
package com.cytanix.app.message;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.account.AccountSender;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.a.Flags;
import com.cytanix.util.struct.model.StatusRecord;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

public final class AccountRequest extends CytanixRequest {
	
	private final AccountSender client;
	
	public AccountRequest(AppCore core) {
		
		super(core);
		client = new AccountSender(core);
		
		context.isTestServer();
		client.setTarget("reg.server.example", 30802);
		client.sessionId = core.getAccountCode();
	}
	
	/**
	 * 设置浮标位
	 */
	public final int setFlag(int mode) {

		int ret = 0;
		session.loadResponse(134643716, buildRequest(134643716, session.sessionId, mode, 1));
		ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				// The stored byte changes only after both the send and the check succeed, so a
				// failed request leaves local state as it was. clearFlag does the same with
				// MODE_1.
				byte mark = FriendDataHelper.getAttrib(context);
				mark = Flags.setBit(mark, Flags.MODE_0, (byte) mode);
				FriendDataHelper.setAttrib(context, mark);
			}
		}

		return ret;
		
	}
	
	/**
	 * 清除浮标位
	 */
	public final int clearFlag(int mode) {

		int ret = 0;
		session.loadResponse(134643717, buildRequest(134643717, session.sessionId, mode, 1));
		ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				byte mark = FriendDataHelper.getAttrib(context);
				mark = Flags.setBit(mark, Flags.MODE_1, (byte) mode);
				FriendDataHelper.setAttrib(context, mark);
			}
		}

		return ret;
	}
	
	/** 检查身份验证 **/
	public final int checkResult(StatusRecord status) {
		
		int ret = 0;
		session.loadResponse(134643714, buildRequest(134643714, session.sessionId, 0, 1));
		// This uses the same command as saveName but with subcode 0, and it carries the whole
		// record rather than one string.
		session.writeStringField((short) 3, status.title);
		session.writeStringField((short) 8, status.content);
		session.writeEmptyInt((short) 12, status.code);
		
		ret = session.sendRequest(false, true);
		if(ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}
	
	/** 保存名牌 **/
	public final int saveName(String string) {
		
		int ret = 0;
		session.loadResponse(134643714, buildRequest(134643714, session.sessionId, 2, 1));
		session.writeStringField((short) 3, string);
		
		ret = session.sendRequest(false, true);
		if(ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}
	
	/** 读取名牌 **/
	public final int loadEntries(ArrayList<StatusRecord> list) {
		
		int ret = 0;
		session.loadResponse(134643713, buildRequest(134643713, session.sessionId, 1, 1));
		ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				TlvCodec codec = new TlvCodec();
				// Field 18 repeats once per entry, and each entry is a nested TLV blob. Its field
				// 3 gives the title and field 12 the code, and an entry missing either keeps the
				// StatusRecord default. Entries are appended, so anything already in the caller's
				// list stays.
				if (session.seekField((short) 18)) {
					while(session.valueOffset > 0) {
						StatusRecord entry = new StatusRecord();
						byte[] bytes = session.readBytes();
						codec.setInput(bytes, 0, bytes.length);
						if(codec.seekField((short) 3)) {
							entry.title = codec.readString();
						}
						if(codec.seekField((short) 12)) {
							entry.code = codec.readInt();
						}
						list.add(entry);
						session.nextField();
					}
				}
			}
		}
		return ret;
	}
}
