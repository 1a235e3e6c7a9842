/*
 * Talks to one server over the inherited session. The constructor picks the target from a test
 * setting, stored server info or a cache. Each method loads a command built with the session id,
 * sends it, runs checkResult, and then reads the nested TLV entries under field 18 when they are
 * present. A nonzero code from either step is returned without any parsing.
 */
package com.cytanix.app.message;

import android.text.TextUtils;

import com.cytanix.app.nfacework.data.FaceworkData;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.struct.KeyTable;
import com.cytanix.util.struct.game.Contact;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

public final class ServerRequest extends OperationBase {

	public ServerRequest(AppCore core) {
		super(core);
		
		// When no test address is set, the target comes from the stored server info for 8960. The
		// cache is used when that info is missing or its first address is 0.
		if(context.testIp.equals("")) {
			KeyTable info = SettingsStore.getServerInfo(context, 8960, 0);
			if (info == null || info.bucketA[0] == 0) {
				info = getServerCache(8960);
			}
			// If both the stored info and the cache come back null, no target is set here.
			if (info != null) {
				session.setTarget(DateUtils.intToIp(info.bucketA[0]), info.bucketB[0]);
			}
		} else {
			// Any non-empty testIp selects this fixed target.
			session.setTarget("172.16.11.103", 2003);
		}
	}

	/** 修改字牌验证码 */
	public final int setStatus(int code) {
		int ret = 0;
		session.loadResponse(557111, buildRequest(557111, session.sessionId, 0, 0));
		session.writeEmptyInt((short) 330, code);
		ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			// A reply without field 18 still returns 0 and saves nothing.
			if (ret == 0 && session.seekField((short) 18)) {
				byte[] image = session.readBytes();
				AppStorage.saveCompressedImage(AppStorage.getChinesePicPath(code), image);
			}
		}
		return ret;
	}

	/** 获取字牌玩家 */
	public final int getRecords(ArrayList<Contact> list) {
		int ret = 0;
		session.loadResponse(884742, buildRequest(884742, session.sessionId, 1, 1));
		ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0 && session.seekField((short) 18)) {
				while (session.valueOffset > 0) {
					Contact record = new Contact();
					byte[] contract = session.readBytes();

					TlvCodec codec = new TlvCodec();
					codec.setInput(contract, 0, contract.length);
					if (codec.seekField((short) 52)) {
						record.ownerNo = codec.readLong();
					}
					if (codec.seekField((short) 99)) {
						record.typeCode = codec.readByte();
					}
					if (codec.seekField((short) 45)) {
						record.subType = codec.readByte();
					}
					if (codec.seekField((short) 8)) {
						record.nameA = codec.readString();
					}
					if (codec.seekField((short) 37)) {
						record.nameB = codec.readString();
					}
					if (codec.seekField((short) 349)) {
						record.count = codec.readInt();
					}
					if (codec.seekField((short) 40)) {
						record.tagA = codec.readString();
						// The tag text is split on ';' and only its first two parts are read. A
						// part containing FishMax gives tagB, and one containing Life gives note;
						// each takes the text after its last ':'. For example, "FishMax:12;Life:3"
						// and "Life:3;FishMax:12" both give tagB "12" and note "3".
						String[] tagA = record.tagA.split(";");
						if (!TextUtils.isEmpty(tagA[0]) && tagA[0].contains("FishMax")) {
							record.tagB = tagA[0].substring(tagA[0].lastIndexOf(":") + 1);
							if (tagA.length > 1 && !TextUtils.isEmpty(tagA[1]) && tagA[1].contains("Life")) {
								record.note = tagA[1].substring(tagA[1].lastIndexOf(":") + 1);
							}
						} else {
							if (!TextUtils.isEmpty(tagA[0]) && tagA[0].contains("Life")) {
								record.note = tagA[0].substring(tagA[0].lastIndexOf(":") + 1);
							}
							if (tagA.length > 1 && !TextUtils.isEmpty(tagA[1]) && tagA[1].contains("FishMax")) {
								record.tagB = tagA[1].substring(tagA[1].lastIndexOf(":") + 1);
							}
						}
					}
					// Entries with ownerNo 0 are dropped, and the list stops growing at 8 entries,
					// counting anything the caller had already put in it. The cursor still
					// advances past every entry.
					if (record.ownerNo != 0 && list.size() < 8) {
						list.add(record);
					}
					session.nextField();
				}
			}
		}
		return ret;
	}

	/** 获取字牌玩家明细 */
	public final FaceworkData getDetail() {
		FaceworkData data = new FaceworkData();
		session.loadResponse(557104, buildRequest(557104, session.sessionId, 0, 1));
		// level first holds the send status and then the checkResult code, and callers read it to
		// tell success. The object is returned in every case.
		data.level = session.sendRequest(false, false);
		if (data.level == 0) {
			data.level = checkResult(session);
			// On code 2, the reply's field 2 gives the name. On code 0, each field-18 entry may
			// add one string to tags (field 307) and one to members (field 414).
			if (data.level == 2 && session.seekField((short) 2)) {
				data.name = session.readString();
			}
			if (data.level == 0 && session.seekField((short) 18)) {
				while (session.valueOffset > 0) {
					byte[] list = session.readBytes();
					TlvCodec codec = new TlvCodec();
					codec.setInput(list, 0, list.length);
					if (codec.seekField((short) 307)) {
						data.tags.add(codec.readString());
					}
					if (codec.seekField((short) 414)) {
						data.members.add(codec.readString());
					}
					session.nextField();
				}
			}
		}
		return data;
	}

}
