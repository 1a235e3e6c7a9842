/*
 * Sends account requests to the server and copies the answers into local storage. Two channels are
 * used. `packet` is an AccountSender aimed at the registration host; it carries requests that have
 * no target code, such as registration, verification codes, password reset and account lookup. The
 * inherited `session` carries requests made for the logged-in user. Nearly every method runs the
 * same steps in order: buildRequest makes a header from a command code, a target code and an
 * event; loadResponse loads that header into the channel; fields are written by tag; the request
 * is sent; checkResult gives the server status; and reply tags are read with seekField only when
 * both results are 0. Successful replies are copied into FriendDataHelper flags, SettingsStore
 * slots, files under AppStorage and the MyInfo, Player, PlayerShow and MyBank provider tables.
 * login must succeed first, because it sets the session id, server target and key that every
 * session-based call relies on.
 */
package com.cytanix.app.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.yuquan.rank.YuquanRankUtil;
import com.cytanix.app.yuyou.fish.ChoiceItem;
import com.cytanix.app.yuyou.fish.NameEntry;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.NetworkUtils;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.CryptoUtil;
import com.cytanix.util.appstate.AppState;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.NetLoginRet;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.MessageReminderDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.download.DownloadProvider;
import com.cytanix.util.download.DownloadDao;
import com.cytanix.util.download.DownloadInfo2;
import com.cytanix.util.account.AccountSender;
import com.cytanix.util.parcel.ParcelBaseParam;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.broadcast.RecordSync;
import com.cytanix.util.struct.KeyTable;
import com.cytanix.util.struct.Token;
import com.cytanix.util.struct.TokenParser;
import com.cytanix.util.struct.account.AccountInfo;
import com.cytanix.util.struct.a.Flags;
import com.cytanix.util.struct.a.ListParser;
import com.cytanix.util.struct.account.BankArrayParser;
import com.cytanix.util.struct.account.BankArrays;
import com.cytanix.util.struct.a.BankInfo;
import com.cytanix.util.struct.a.StatusParser;
import com.cytanix.util.struct.account.UserCountStats;
import com.cytanix.util.struct.a.Block;
import com.cytanix.util.struct.a.BlockParser;
import com.cytanix.util.struct.array.LongArrayParser;
import com.cytanix.util.struct.car.Car;
import com.cytanix.util.struct.car.CarParser;
import com.cytanix.util.struct.event.SubRecord;
import com.cytanix.util.struct.player.Account;
import com.cytanix.util.struct.player.AccountWriter;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.struct.player.PlayerReader;
import com.cytanix.util.struct.player.PlayerRecord;
import com.cytanix.util.struct.player.PlayerState;
import com.cytanix.util.struct.player.RoleWriter;
import com.cytanix.util.struct.message3.MessageRecordParser;
import com.cytanix.util.struct.parser.FixedArrayParser;
import com.cytanix.util.struct.stats.FaceInfo;
import com.cytanix.util.struct.stats.TripleIntParser;
import com.cytanix.util.struct.update.UpdateParamsParser;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.PagedResult;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouMgr;
import com.cytanix.util.yuyou.YuyouRecord;
import com.cytanix.util.yuyou.YuyouState;

import java.util.ArrayList;

/**
 * Uses context, session, buildRequest, checkResult, transmit and getServerCache, which are
 * inherited from CytanixRequest and not declared here. Each method returns 0 on success; otherwise
 * it returns the first nonzero send or status code, and some methods return their own -1, -11 or
 * -13.
 */
public final class AccountService extends CytanixRequest {
	/**
	 * Channel for the registration host. The constructor seeds its sessionId, key and sessionKey
	 * from the app, so registration-host requests can be built before any login.
	 */
	private final AccountSender packet;
	/**
	 * The same AppCore as context. login sets its ready and paused flags when reply tag 45 holds
	 * 1.
	 */
	private AppCore activity;

    /**
     * Every new instance marks the app offline and points packet at port 30802 of the registration
     * host. So handleEvent's kind 4, which builds a second AccountService, also resets the online
     * flag.
     */
    public AccountService(AppCore app) {
        super(app);
        packet = new AccountSender(app);
        activity = app;
        activity.online = false;
        context.isTestServer();
        packet.setTarget("reg.server.example", 30802);
        packet.sessionId = app.getAccountCode();
        packet.key = app.getKey();
        packet.sessionKey = context.getSessionSecret();
    }
    
    /**
     * Sends command 134381571 with event 0 and no fields. It sends through session.broadcast to
     * relayHost and targetPort instead of sendRequest, and returns broadcast's result without
     * calling checkResult.
     */
    public final int syncState() {
    	final int computeCode = 134381571;
    	byte[] cache = buildRequest(computeCode, session.sessionId, 0, 1);
    	session.loadResponse(computeCode, cache);
    	return session.broadcast(session.relayHost, session.targetPort);
    }
    
	/**
	 * Command 134381592 is shared by several setters, and the event selects the setting. Event 8
	 * here writes tag 288. Only when both the send and the status return 0 is value folded into
	 * bit 4 of local attribute 2, so a failed request leaves the local flags as they were.
	 */
	public final int setAttribute(final byte value) {
		final int computeCode = 134381592;
		byte[] cache = buildRequest(computeCode, session.sessionId, 8, 1);
		session.loadResponse(computeCode, cache);

		session.writeByteField((short) 288, value);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
	    		short flags = Flags.setBit4(FriendDataHelper.getAttrib2(context), (short)value);
	    		FriendDataHelper.setAttrib2(context, flags);
	    	}
		}
		return ret;
	}
	
	/**
	 * Event 11 writes value1 under tag 96 and value2 under tag 97. On success the calls are
	 * chained on one read of attribute 2: value1 goes to bit 0 and value2 to bit 1, and both are
	 * stored with a single setAttrib2.
	 */
	public final int setAttributePair(final byte value1, byte value2) {
		final int computeCode = 134381592;
		byte[] cache = buildRequest(computeCode, session.sessionId, 11, 1);
		session.loadResponse(computeCode, cache);

		session.writeByteField((short) 96, value1);
		session.writeByteField((short) 97, value2);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				short flags = Flags.setBit1(Flags.setBit0(FriendDataHelper.getAttrib2(context), (short)value1), (short)value2);
				FriendDataHelper.setAttrib2(context, flags);
			}
		}
		return ret;
	}
    
	/**
	 * Writes remindFlag under tag 31 of command 134381585. When the status is 0, 5 or 44,
	 * SettingsStore slot 11 is reset to 0; any other status leaves it unchanged. Slot 11 is the
	 * same slot that login fills from reply tag 77.
	 */
	public final int setFlag(int remindFlag) {
		final int computeCode = 134381585;
		byte[] cache = buildRequest(computeCode, session.sessionId, 0, 1);
		session.loadResponse(computeCode, cache);

		session.writeEmptyInt((short) 31, remindFlag);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			switch (ret) {
				case 0:
					SettingsStore.saveLastTime(context, 11, 0);
					break;
				case 5:
				case 44:
					SettingsStore.saveLastTime(context, 11, 0);
					break;
				default:
					break;
			}
		}
		return ret;
	}
	
	/**
	 * Maps type to an event and a field tag before building anything. MODE_0 gives event 1 and tag
	 * 42, MODE_1 gives event 6 and tag 13, MODE_2 gives event 7 and tag 12. Any other type returns
	 * -1 without touching the network.
	 */
	public final int setAttributeByType(final int type, final byte val) {
		final int computeCode = 134381592;
		int event = -1;
		int mainType = -1;
		if (type == Flags.MODE_0) {
			event = 1;
			mainType = 42;
		} else if (type == Flags.MODE_1) {
			event = 6;
			mainType = 13;
		} else if (type == Flags.MODE_2) {
			event = 7;
			mainType = 12;
		} else {
			return -1;
		}

		// For example, type MODE_1 with val 1 sends val under tag 13 with event 6. On success
		// Flags.setBit records val at position type in the byte-sized attribute, which is kept
		// apart from the short attribute 2 that the other setters use.
		byte[] cache = buildRequest(computeCode, session.sessionId, event, 1);
		session.loadResponse(computeCode, cache);

		session.writeByteField((short) mainType, val);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				byte flags = Flags.setBit(FriendDataHelper.getAttrib(context), type, val);
				FriendDataHelper.setAttrib(context, flags);
			}
		}
		return ret;
	}

    /**
     * 更新用户信息<p>
     * 
     * event 为 0 时从服务器读取资料；否则上传所给的资料和头像。
     */
    public final int updateProfile(int event, AccountInfo mInfo, byte[] mThumb, byte[] mBase) {
    	// Event 0 reads the profile into mInfo. Any other event uploads the fields of mInfo that
    	// hold meaningful values, plus the optional thumb and base images. On success, both paths
    	// continue into the same local file and database updates.
    	final int computeCode = 134381572;
		byte[] cache = buildRequest(computeCode, session.sessionId, event, 1);
		session.loadResponse(computeCode, cache);

		// A field is written only when it holds a usable value: nonzero nation, province or city;
		// sex 1 or 2; level 1 to 127; menu 0 or 1; a non-empty name; a non-null sign. Default
		// fields in mInfo are left off the wire, so the server's values for them stay unchanged.
		if (event != 0) {
			if (mInfo.nation != 0) {
				session.writeEmptyInt((short) 362, mInfo.nation);
			}
			if (mInfo.province != 0) {
				session.writeEmptyInt((short) 337, mInfo.province);
			}
			if (mInfo.city != 0) {
				session.writeEmptyInt((short) 336, mInfo.city);
			}
			// 性别
			if (mInfo.sex == 1 || mInfo.sex == 2) {
				session.writeByteField((short) 276, mInfo.sex);
			}
			if (mInfo.level > 0 && mInfo.level < 128) {
				session.writeByteField((short) 381, mInfo.level);
			}
			if (mInfo.menu == 0 || mInfo.menu == 1) {
				session.writeByteField((short) 382, mInfo.menu);
			}
			// 姓名
			if (!TextUtils.isEmpty(mInfo.name)) {
				session.writeStringField((short) 8, mInfo.name);
			}
			// 个性签名
			if (mInfo.sign != null) {
				session.writeStringField((short) 322, mInfo.sign);
			}
			// 头像
			if (mThumb != null) {
				// Each image is wrapped by YuyouMgr.combineImageArray with type byte 2, and the
				// whole wrapped array is written. Tag 22 carries the thumb and tag 30 carries the
				// base image.
				byte[] combineImage = YuyouMgr.combineImageArray(mThumb, (byte) 2);
				session.writeField((short) 22, combineImage, 0, combineImage.length);
			}
			// 基础头像
			if (mBase != null) {
				byte[] combineImage = YuyouMgr.combineImageArray(mBase, (byte) 2);
				session.writeField((short) 30, combineImage, 0, combineImage.length);
			}
			
		}
		
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				// On the read path, each tag that is present overwrites the matching mInfo field.
				// Absent tags leave the caller's earlier values in place, and those values then
				// feed the database step below.
				if (event == 0) {
					if (session.seekField((short) 362)) {
						mInfo.nation = session.readInt();
					}
					if (session.seekField((short) 337)) {
						mInfo.province = session.readInt();
					}
					if (session.seekField((short) 336)) {
						mInfo.city = session.readInt();
					}
					if (session.seekField((short) 382)) {
						mInfo.menu = session.readByte();
	    			}
					if (session.seekField((short) 381)) {
						mInfo.level = session.readByte();
					}
					// 姓名
					if (session.seekField((short) 8)) {
						mInfo.name = session.readString();
					}
					// 个性签名
					if (session.seekField((short) 322)) {
						mInfo.sign = session.readString();
					}
	    			// 性别
					if (session.seekField((short) 276)) {
						mInfo.sex = session.readByte();
					}
					// 头像
					if (session.seekField((short) 22)) {
						// The avatar arrives as a Token struct. Only a non-null token.data is
						// saved, via saveRadiusImage under the account's base path. iconChanged is
						// set so that the database step marks iIConFlag.
						TokenParser parser = new TokenParser(session);
						Token token = new Token();
						parser.parseStruct(token);
						
						if (token.data != null) {
							YuyouMgr.saveRadiusImage(AppStorage.getBasePath(context, session.sessionId), token);
							mInfo.iconChanged = true;
						}
					}
					// 基础头像
					if (session.seekField((short) 30)) {
						TokenParser parser = new TokenParser(session);
						Token token = new Token();
						parser.parseStruct(token);
						
						if (token.data != null) {
							AppStorage.writeFile(AppStorage.getEntityBasePath(context, session.sessionId), token.data);
						}
					}
				}
				
				// Runs for both events. When a thumb was uploaded, a compressed copy is saved
				// locally, iconChanged is set, and a thumbHead broadcast carrying the session id
				// as "code" is sent so that receivers can reload the avatar.
				if (mThumb != null) {
					// 保存头像
					String dir = AppStorage.getBasePath(context, session.sessionId);
    				AppStorage.saveCompressedImage(dir, mThumb);
    				mInfo.iconChanged = true;
	    			Intent intent = new Intent("com.cytanix.app.IYuyouMgrConstant.thumbHead");
	    			intent.putExtra("code", session.sessionId);
	    			context.sendBroadcast(intent);
				}
				
				if (mBase != null) {
					// 保存基础头像
					String dir = AppStorage.getEntityBasePath(context, session.sessionId);
    				AppStorage.writeFile(dir, mBase);
				}
				
				// 更新本地数据库
				AppCore app = context;
				// Mirrors the profile into two tables with different column names. MyInfo is keyed
				// by lCode and uses strName and bProvince; Player is keyed by lcode and uses
				// strNickName and bPrivince. Sex, nation, province, city and the icon flag use the
				// same rules as the upload filter.
				if (mInfo != null) {
					final long userId = app.getAccountCode();
					ContentValues playerCv = new ContentValues();
					ContentResolver resolver = app.getContentResolver();
					
					Uri uri = Friends.MyInfo.CONTENT_URI;
					String selection = "lCode=" + userId;
					
					ContentValues cv = new ContentValues();
					String thumbName = null;
					if (!StringHelper.isBlank(mInfo.name)) {
						cv.put("strName", mInfo.name);
						playerCv.put("strNickName", mInfo.name);
						// A non-blank name also produces a pinyin initial through DateUtils. It is
						// stored as strThumbName, bUpdateFlag is set to 1 on the Player row, and
						// the initial is later copied into the cached DetailInfo footer.
						thumbName = DateUtils.getPinyinInitial(mInfo.name);
						playerCv.put("strThumbName", thumbName);
						playerCv.put("bUpdateFlag", Short.valueOf((short) 1));
					}
					if (mInfo.sign != null) {
						cv.put("strSign", mInfo.sign);
						playerCv.put("strSignName", mInfo.sign);
					}
					if (mInfo.sex == 1 || mInfo.sex == 2) {
						cv.put("bSex", Byte.valueOf(mInfo.sex));
						playerCv.put("bSex", Byte.valueOf(mInfo.sex));
					}
					if (mInfo.nation != 0) {
						cv.put("bNation", Integer.valueOf(mInfo.nation));
						playerCv.put("bNation", Integer.valueOf(mInfo.nation));
					}
					if (mInfo.province != 0) {
						cv.put("bProvince", Integer.valueOf(mInfo.province));
						playerCv.put("bPrivince", Integer.valueOf(mInfo.province));
					}
					if (mInfo.city != 0) {
						cv.put("sCity", Integer.valueOf(mInfo.city));
						playerCv.put("sCity", Integer.valueOf(mInfo.city));
					}
					if (mInfo.menu == 0 || mInfo.menu == 1) {
						cv.put("bMenu", Byte.valueOf(mInfo.menu));
					}
					if (mInfo.iconChanged) {
						cv.put("iIConFlag", Integer.valueOf(1));
						playerCv.put("iIConFlag", Integer.valueOf(1));
					}
					
					// Tries an update first. If no row matched, the key column is added and the
					// row is inserted. An insert exception is caught and ignored, so the method
					// still returns the server's status of 0. contentLock serializes this with the
					// other MyInfo writers in this class.
					if (cv.size() > 0) {
						synchronized (DateUtils.contentLock) {
							int count = resolver.update(uri, cv, selection, null);
							if (count <= 0) {
								cv.put("lCode", Long.valueOf(userId));
								try {
									resolver.insert(uri, cv);
								} catch (Exception e) {
								}
							}
						}
					}
					if (playerCv.size() > 0) {
						Uri pliayUri = Friends.Player.CONTENT_URI;
				    	String where = "lcode=" + userId;
				    	// infoLock covers the cached DetailInfo, the Player row write and
				    	// setPlayerVestId together. The new name, initial and visible flag are
				    	// applied to the cached entry in the same step as the table change.
				    	synchronized (DateUtils.infoLock) {
				    		DetailInfo listener = app.getOrCreateDetailInfo(userId);
				    		if (thumbName != null) {
				    			listener.content = mInfo.name;
				    			listener.footer = thumbName;
				    		}
				    		if (mInfo.iconChanged) {
				    			listener.visible = true;
				    		}
				    		
				    		int count = resolver.update(pliayUri, playerCv, where, null);
				    		if (count <= 0) {
				    			playerCv.put("lcode", Long.valueOf(userId));
				    			try {
				    				resolver.insert(pliayUri, playerCv);
				    			} catch (Exception e) {
				    			}
				    		}
				    		FriendDataHelper.setPlayerVestId(app, userId, mInfo.name);
				    	}
					}
				}
			}
		}
		return ret;
    }

    /**
     * Always writes tag 330 as 0 and tag 356 as 5. With event 0 the stored category is taken from
     * reply tag 18. With any other event, nickName is sent under tag 18 and stored locally as the
     * category once the server accepts it.
     */
    public final int setNickName(int event, String nickName) {
		final int computeCode = 134381576;
		byte[] cache = buildRequest(computeCode, session.sessionId, event, 1);
		session.loadResponse(computeCode, cache);

		session.writeEmptyInt((short) 330, 0);
		session.writeEmptyInt((short) 356, 5);
		if (event != 0) {
			session.writeStringField((short) 18, nickName);
		}
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (event == 0) {
					if (session.seekField((short) 18)) {
						String string = session.readString();
						FriendDataHelper.setCategory(context, string);
					}
				} else {
					FriendDataHelper.setCategory(context, nickName);
				}
			}
		}
		return ret;
    }

    /**
     * Goes through the registration channel with target code 0. The password, under tag 78, is
     * skipped when it is null, empty or a single space, so only the phone under tag 3 is sent in
     * that case.
     */
    public final int register(int access, String phone, String pwd) {
    	final int computeCode = 98305;
    	byte[] cache = buildRequest(computeCode, 0L, 0, 1);
    	packet.loadResponse(computeCode, cache);

    	packet.writeStringField((short) 3, phone);
    	if (!(pwd == null || "".equals(pwd) || " ".equals(pwd))) {
    		packet.writeStringField((short) 78, pwd);
    	}
    	int ret = packet.sendRequest(false, false);
    	if (ret == 0) {
    		ret = checkResult(packet);
    	}
    	return ret;
    }
    
    /**
     * Asks about mEntityCode, written under tag 59. Reply tag 52 is read into exactly three longs
     * and saved as the secretaries; when tag 52 is absent, nothing is stored locally.
     */
    public final int loadBankInfo(long mEntityCode) {
    	final int computeCode = 134381591;
    	byte[] cache = buildRequest(computeCode, session.sessionId, 0, 1);
		session.loadResponse(computeCode, cache);

		session.writeEmptyLong((short) 59, mEntityCode);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 52)) {
		    		ListParser listParser = new ListParser(session);
		    		long[] datas = new long[3];
		    		listParser.fillLongs(datas);
		    		
		    		FriendDataHelper.setSecretaries(context, datas);
		    	}
			}
		}
    	return ret;
    }
    
	/**
	 * 载入玩家信息
	 * @param code
	 * @param data	云圈、云线
	 * @return
	 */
	public final int loadPlayerInfo(long code, YuyouState data) {
		// Targets code itself in the header, not the session id. Tag 288 fills data.grid and tag
		// 289 fills data.values. Tag 332 is stored plus one, so 0 becomes 1 and 255 becomes 256.
		// Tag 35 is read as an unsigned int into lastTime.
		final int computeCode = 32778;
		byte[] cache = buildRequest(computeCode, code, 0, 1);
		session.loadResponse(computeCode, cache);
		
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
	            if (session.seekField((short) 288)) {
	            	ArrayReader reader = new ArrayReader(session);
	            	reader.readUIntMatrix(data.grid);
	            }
	            if (session.seekField((short) 289)) {
	            	ArrayReader reader = new ArrayReader(session);
	            	reader.readUIntArray(data.values);
	            }
	            if (session.seekField((short) 332)) {
					data.size = session.readUnsignedByte() + 1;
				}
            	if (session.seekField((short) 35)) {
    				data.lastTime = session.readUnsignedInt();
    			}
	            
	            // 更新云圈
	            AppCore app = context;
	            // Only the user's own account is mirrored into MyInfo. cloudLevel is always
	            // written from data.size, even when tag 332 was absent. cloudCircle and cloudLine
	            // are written only when RoleWriter returns non-null bytes.
	            if (code == context.getAccountCode()) {
	            	ContentResolver resolver = app.getContentResolver();
					Uri uri = Friends.MyInfo.CONTENT_URI;
					String selection = "lCode=" + app.getAccountCode();
					ContentValues cv = new ContentValues();
					cv.put("cloudLevel", Integer.valueOf(data.size));// 等级
					
					RoleWriter writer = new RoleWriter();
					long[][] circles = data.grid;
					
					byte[] datas = writer.encodeLongMatrix(circles);
					if (datas != null) {
						cv.put("cloudCircle", datas);
					}
					
					writer = new RoleWriter();
					long[] lines = data.values;
					datas = writer.encodeLongsAsInts(lines);
					if (datas != null) {
						cv.put("cloudLine", datas);
					}
					synchronized (DateUtils.contentLock) {
						int count = resolver.update(uri, cv, selection, null);
						if (count <= 0) {
							cv.put("lCode", Long.valueOf(app.getAccountCode()));
							try {
								resolver.insert(uri, cv);
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}
		return ret;
	}
	
    /**
     * 用户登录请求
     * @param ret 登录参数，同时接收登录结果
     * @return
     */
    public final int login(NetLoginRet ret) {
    	((CytanixApplication) context).startCytanixService();
    	// Notifies the provider with code 0 before any request is made. Then the connection flag
    	// and keyReset are cleared, and packet is pointed at the registration host again, so each
    	// attempt starts from the same state.
    	BaseProvider.notifyChanged(context, 0L);
    	
    	String strPhone = ret.strPhone;
    	String strPwd = ret.strPwd;
    	int loginState = ret.loginState;
    	String regionCode = ret.strAreaCode;
    	context.setConnected(false);
    	context.keyReset = false;
    	packet.setTarget("reg.server.example", 30802);
		
        int result = 0;
        // 尝试用本地保存的账号信息登录
        String accountKey = loginState == 0 ? regionCode + strPhone : strPhone;
        // With loginState 0 the area code is put in front of the phone; otherwise the phone is
        // used as given. All spaces are then removed, so area "+1" with phone "555 12" gives
        // "+155512". The key is used both to look up the cache and to make the server request.
        accountKey = accountKey.replaceAll(" ", "");
        String savedAccountKey;
        // On a test server the cached entries are stored under the key plus a trailing '*'. This
        // keeps test and live server details apart in the loginAccount preferences.
        if (context.isTestServer()) {
        	savedAccountKey = accountKey + "*";
        } else {
        	savedAccountKey = accountKey;
        }
        
        boolean hasLocalAccount = false;
        SharedPreferences accountPrefs = context.getSharedPreferences("loginAccount", Context.MODE_PRIVATE);
        long lastCode = accountPrefs.getLong("code" + savedAccountKey, 0L);
        int lastIP = accountPrefs.getInt("serverIP" + savedAccountKey, 0);
        // A cached code and IP, both nonzero, let login skip the registration lookup. The code
        // becomes the session id, the saved IP and port become the server address, the saved
        // heartbeat port goes to setAppId, and session is aimed at that address.
        if (lastIP != 0 && lastCode != 0) {
            int lastPort = accountPrefs.getInt("serverPort" + savedAccountKey, 0);
            int lastPortHB = accountPrefs.getInt("serverPortHB" + savedAccountKey, 0);
            session.sessionId = lastCode;
			context.setUserId(session.sessionId);
        	context.setServerAddressFromIp(lastIP, lastPort);
			context.setAppId(lastPortHB);
            session.setTarget(context.getServerIp(), context.getServerPort());
            hasLocalAccount = true;
        }

        if (!hasLocalAccount) {
	    	// For test servers a '*' is put in front and then removed again by replaceFirst before
	    	// tag 3 is written. So "abc" is sent as "abc", and after success it is stored as
	    	// "abc*", which matches savedAccountKey on the next login.
	    	if (context.isTestServer()) {
	    		accountKey = "*" + accountKey;
	        }
			// 连注册服务器获取号码和服务器地址
			final int computeCode = 98308;
			byte[] cache = buildRequest(computeCode, packet.sessionId, 0, 1);
			packet.loadResponse(computeCode, cache);
	        
	        if (context.isTestServer()) {
	    		accountKey = accountKey.replaceFirst("\\*", "");
	        }
	        packet.writeStringField((short) 3, accountKey);
	        result = packet.sendRequest(false, true);
	        if (result == 0) {
	            result = checkResult(packet);
	            if (result == 0) {
	                if (packet.seekField((short) 4)) {
	                    // The returned code has bits 19 through 33 cleared by the mask 0x3fff80000
	                    // before it becomes the session id. loadAccountCode applies the same mask.
	                    session.sessionId = packet.readLong() & ~0x3fff80000L;
	    				context.setUserId(session.sessionId);
	                }
	                
	                if (packet.seekField((short) 5)) {
	                	KeyTable serverInfo = new KeyTable();
	                	FixedArrayParser parser = new FixedArrayParser(packet.input, packet.valueOffset, packet.valueLength);
	                    parser.parseStruct(serverInfo);
		                // Only the first entries of bucketA, bucketB and bucketD are used, as IP,
		                // port and the value passed to setAppId. The session target is updated
		                // even when the IP is 0, but the server info and cache are saved only for
		                // a nonzero IP.
		                int ip = serverInfo.bucketA[0];
		                int port = serverInfo.bucketB[0];
		                int portHB = serverInfo.bucketD[0];
	                    
	                	context.setServerAddressFromIp(ip, port);
	    				context.setAppId(portHB);
	                    session.setTarget(context.getServerIp(), context.getServerPort());
	                    if (ip != 0) {
	                    	if (context.isTestServer()) {
	                    		accountKey = accountKey + "*";
	                    	}
	                    	
	                    	int serverNo = BitFields.getServerNo(session.sessionId);
	                    	int debug = context.isTestServer() ? 1 : 2;
	                    	String debugLog = "serverNO:" + serverNo + ",IP:" + serverInfo.bucketA[0] + ",port:" + serverInfo.bucketB[0] + ",TransmitIP:" + packet.host + ",TransmitPort:" + packet.port + ",flag:" + debug + ",ins:" + packet.flags + ",code:" + packet.sessionId;
	                    	SettingsStore.saveServerInfo(context, serverNo, serverInfo, packet);
	                    	// The cache is written only when a nonzero code was received, using
	                    	// commit so the values are on disk before the second stage. A later
	                    	// login with the same key then takes the cached branch.
	                    	if (session.sessionId != 0) {
								AppCore app = context;
								long code = session.sessionId;
								SharedPreferences.Editor editor = app.getSharedPreferences("loginAccount", Context.MODE_PRIVATE).edit();
								editor.putLong("code" + accountKey, code);
								editor.putInt("serverIP" + accountKey, ip);
								editor.putInt("serverPort" + accountKey, port);
								editor.putInt("serverPortHB" + accountKey, portHB);
								editor.commit();
			    	    	}
	                    }
	                }
	            }
	        }
        }
        
        // Any failure in the registration lookup ends login here with that status, before the key
        // exchange.
        if (result != 0) {
        	return result;
        }
        
		// 根据用户信息指定服务器登录
        if (!context.testIp.equals("")) {
        	// A non-empty testIp overrides the server. "host:8000" gives host and port 8000. A
        	// non-numeric port, or a value without ':', keeps port 2300. The override is applied
        	// after the cache or lookup, so it always wins.
        	String server = context.testIp;
        	short port = 2300;
        	if (server.contains(":")) {
        		String[] hostPort = server.split(":");
        		int length = hostPort.length;
        		if (length > 1) {
        			if (DateUtils.isNumeric(hostPort[1])) {
    		        	port = Short.parseShort(hostPort[1]);
	        		}
        			server = hostPort[0];
        		}
        	}
        	
        	context.setServerAddress(server, port);
        	session.setTarget(context.getServerIp(), context.getServerPort());
        }
        
        // 获取iv加密向量
        final int computeCode = 163841;
        // The first stage, command 163841, fetches the IV. The valueLength bytes of tag 343 are
        // copied into session.iv. If the tag is absent, the existing iv contents are used as they
        // are.
        byte[] cache = buildRequest(computeCode, session.sessionId, 0, 1);
        session.loadResponse(computeCode, cache);

        result = session.sendRequest(false, false);
        if (result == 0) {
    		result = checkResult(session);
    		if (result == 0) {
                // 接收iv加密向量
                if (session.seekField((short) 343)) {
                	System.arraycopy(session.input, session.valueOffset, session.iv, 0, session.valueLength);
                }
                
                // 用密码md5 + iv向量aes加密，生成通讯密钥
                byte[] md5Pwd = CryptoUtil.md5(strPwd.getBytes(), 0, strPwd.getBytes().length); 
        		// The key for the rest of the login is AES of the first 16 IV bytes, using the MD5
        		// of the password as the AES key. It is copied into session.key and given to
        		// context.setKey; the parcel later sends the first 16 bytes back from getKey.
        		byte[] aesKey = CryptoUtil.aesEncrypt(session.iv, 0, 16, md5Pwd);
        		System.arraycopy(aesKey, 0, session.key, 0, 16);
        		context.setKey(aesKey);
            	
            	// 发送登录请求
        		cache = buildRequest(163842, session.sessionId, 0, 1);
				// The second stage, command 163842, sends the app version under tag 43 when
				// getVersionCode is non-negative. It adds device info under tag 358 only when a
				// MAC address is available.
				session.loadResponse(163842, cache);
				
				int packId = DateUtils.getVersionCode(context);
	        	if (packId >= 0) {
					session.writeEmptyInt((short) 43, packId);
				}
        		
                // 添加设备信息
                Account account = new Account();
                // The device id becomes accountName and the first 6 MAC bytes go into account.key,
                // with an empty passwordHash. AccountWriter turns the whole struct into the bytes
                // for tag 358.
                account.accountName = DateUtils.getDeviceId(context);
                byte[] macAddress = NetworkUtils.getMacAddress(context);
                if (macAddress != null) {
                	System.arraycopy(macAddress, 0, account.key, 0, 6);
                	account.passwordHash = "";
                	AccountWriter writer = new AccountWriter();
                	byte[] accountBytes = writer.encodeAccount(account);
                	session.writeField((short) 358, accountBytes, 0, accountBytes.length);
                }
        		
            	// A MAC over sendBuf bytes 16 to 23, keyed with the new AES key, is written into
            	// bytes 8 to 15. It must be computed after the request is assembled and before
            	// sendRequest.
            	byte[] mac = CryptoUtil.mac(session.sendBuf, 16, 8, aesKey);
            	System.arraycopy(mac, 0, session.sendBuf, 8, 8);
            	
            	result = session.sendRequest(false, false);
            	if (result == 0) {
            		result = checkResult(session);
            		if (result != 0) {
                		// Only status 272 fills ret.iLoginError, from tag 2. Other failures return
                		// their status with iLoginError untouched.
                		if (result == 272
                				&& session.seekField((short) 2)) {
                			ret.iLoginError = session.readInt();
                		}
                	} else {
    	            	((CytanixApplication) context).startCytanixService();
    	                // After a successful login the current account is saved under the package
    	                // name, and the provider is told whether the server is a test server
    	                // before notifying listeners.
    	                AppStateManager.saveCurrentAccount(context, context.getPackageName(), context.getAccountCode());
    	            	BaseProvider.setTest(context.isTestServer());
    	            	BaseProvider.notifyChanged(context, context.getPackageName());
    	            	
    	            	if (session.seekField((short) 77)) {
    	                	byte remindFlag = session.readByte();
    	                	// The reminder flag byte is stored in SettingsStore slot 11, the slot
    	                	// that setFlag later resets to 0.
    	                	SettingsStore.saveLastTime(context, 11, (int) remindFlag);
    	                }
    	                
    	            	// 跳过安装码
    	                if (session.seekField((short) 46)) {
    	                	// The bytes of tag 46 are read and dropped.
    	                	session.readBytes();
    	                }
    	                
    	                if (session.seekField((short) 47)) {
    	                	PlayerReader reader = new PlayerReader(session);
    	                	PlayerState playerState = new PlayerState(session.sessionId);
    	                	reader.parseStruct(playerState);
    	                	FriendDataHelper.savePlayerShow(context, playerState);
    	                }
    	                
    	                // Stays 0 when tag 722 is absent. Either way the value ends up as the code
    	                // of the parcel sent at the end.
    	                int sessionCounter = 0;
    	                if (session.seekField((short) 722)) {
    	                	sessionCounter = session.readInt();
    	                	context.setSessionCounter(sessionCounter);
    	                }
    	                
    	                // The && makes sure readByte runs only when tag 45 was found.
    	                if (session.seekField((short) 45) && session.readByte() == 1) {
							activity.ready = true;
							activity.paused = true;
    	                }
    	                
    	                if (session.seekField((short) 110)) {
    	                	ret.iLogin = session.readByte();
    	                }
    	                
    	                if (session.seekField((short) 125)) {
    	                	// This byte is stored in slot 43, which later chooses the download
    	                	// directory: 1 picks directory 1, any other value picks directory 0.
    	                	byte downloadFlag = session.readByte();
    	                	SettingsStore.saveLastTime(context, 43, (int) downloadFlag);
    	                	DownloadProvider.init();
    	                }
    	                
    	                context.clearFlag14(false);
    	                
    	                if (session.seekField((short) 43)) {
    	                	// 检测升级信息
    	                	FaceInfo resourceInfo = new FaceInfo();
    	                	// Version fields are parsed and normalized only when the tag has a
    	                	// positive value offset. Otherwise resourceInfo keeps its defaults and
    	                	// gets only url, label and size from tags 24, 37 and 725.
    	                	if (session.valueOffset > 0) {
    	                		new TripleIntParser(session).parseStruct(resourceInfo);
    	                		// 规范本地版本号
    	                		resourceInfo.version = DateUtils.normalizeVersion(resourceInfo.version);
    	                		resourceInfo.secondaryVersion = DateUtils.normalizeVersion(resourceInfo.secondaryVersion);
    	                	}
    	                    resourceInfo.packageName = "com.cytanix.app";
    	                    resourceInfo.index = 0;
    	                    if (session.seekField((short) 24)) {
    	                    	resourceInfo.url = session.readString();
    	                	}
    	                    if (session.seekField((short) 37)) {
    	                    	resourceInfo.label = session.readString();
    	                	}
							if (session.seekField((short) 725)) {
								resourceInfo.size = session.readInt();
							}
	    	                DownloadInfo2 savedInfo = DownloadDao.getFirstResourceInfo(context, 0);
	    	                // A new download record needs a non-empty URL and a nonzero size. On
	    	                // top of that, there must be no saved record, or the saved version
	    	                // must be older, or the file size must differ. For example, saved
	    	                // version 5 of size 100 against server version 5 of size 120 clears
	    	                // the old records and saves a new one.
	    	                if (!TextUtils.isEmpty(resourceInfo.url) && resourceInfo.size != 0
	    	                		&& (savedInfo == null 
	        	                	|| savedInfo.getVersion() < resourceInfo.version
	        	                	|| savedInfo.fileSize != resourceInfo.size)) {
	    	                	// 删除旧数据和计数
	    	                	DownloadDao.clearResources(context);
	    						DownloadDao.clearDownloadInfo(context);
	    						DownloadInfo2 newInfo = new DownloadInfo2(resourceInfo.size, 0, resourceInfo.url);
	    						newInfo.setPackageName(resourceInfo.packageName);
	    						newInfo.setState(0);
	    						newInfo.setDesc(resourceInfo.label);
	    						newInfo.setVersion(resourceInfo.version);
	    						newInfo.setOldVersion(packId);
	    						newInfo.setResIndex(resourceInfo.index);
	    						newInfo.setResType(1);
	    						// The file name is the text after the last '/'. A URL with no '/'
	    						// gives lastIndexOf -1, so the whole URL is used as the name.
	    						String fileName = resourceInfo.url.substring(resourceInfo.url.lastIndexOf("/") + 1).toString().trim();
	    						newInfo.setFilePath(SettingsStore.getLastTime(context, 43L) == 1 ? AppStorage.getDownloadDir(1) + fileName
	    								: AppStorage.getDownloadDir(0) + fileName);
	    						DownloadDao.saveResource(context, newInfo);
		    	            }
    	                }
    	            
	    	            // Records must load successfully before the session is handed on. A
	    	            // nonzero result from loadRecords is returned without sending the parcel.
	    	            result = new RecordSync(context).loadRecords(0, true);
	    	            if (result == 0) {
							// Packs the session for command 65534: account code, server IP, port,
							// app id, testIp, session counter, level 1 on a test server or 0
							// otherwise, and fresh 16-byte copies of the key and session secret. A
							// null reply turns a successful login into -11.
							ParcelBaseParam param = new ParcelBaseParam();
							param.setSessionId(context.getAccountCode());
							param.setAccount(context.getServerIp());
							param.setMode(context.getServerPort());
							param.setFlags(context.getAppId());
							param.setDataLength(16);
							param.setExtraLength(16);
							param.setToken(context.testIp);// 服务器地址
							param.setCode(sessionCounter);
							param.setLevel(context.isTestServer() ? (byte) 1 : (byte) 0);
							byte[] key = new byte[16];
							System.arraycopy(context.getKey(), 0, key, 0, 16);
							param.setData(key);
							
							byte[] sessionSecret = new byte[16];
							System.arraycopy(context.getSessionSecret(), 0, sessionSecret, 0, 16);
							param.setExtra(sessionSecret);
							
							if (context.sendRequest(65534, param) == null) {
								result = -11;
							}
	    	            }
                	}
                }
    		}
        }
		return result;
    }
	
    /**
     * Points the session at the server that holds code (its server number; the stored server
     * info first, else the server cache). -13 when no address is known, as AccountSender does.
     */
    private int resolveServer(long code, int neta) {
    	// The server number comes from the code's bit fields, and stored info for that number and
    	// neta is tried first. The cache is consulted when the stored table is null or its IP is
    	// 0.
    	int serverNo = BitFields.getServerNo(code);
    	KeyTable table = SettingsStore.getServerInfo(context, serverNo, neta);
    	if (table == null || table.bucketA[0] == 0) {
    		table = getServerCache(serverNo);
    	}
    	// The check is repeated after the fallback and also requires a nonzero port, so a table
    	// with an IP but port 0 returns -13. The session target is changed only after both checks
    	// pass.
    	if (table == null || table.bucketA[0] == 0 || table.bucketB[0] == 0) {
    		return -13;
    	}
    	session.setTarget(DateUtils.intToIp(table.bucketA[0]), table.bucketB[0]);
    	return 0;
    }

    /**
     * 查询升级信息
     * @param params 接收升级信息
     * @return
     */
    public final int queryUpdate(UserCountStats params) {
    	// A null params returns -1 without any request. Otherwise the own session id, with its
    	// server number set to 9472, is both the target code and the routing key. It is resolved
    	// with neta 33 and sent through transmit, and tag 18 is parsed into params.
    	int ret;
    	if (params == null) {
    		ret = -1;
    	} else {
    		long mEntityCode = BitFields.withServerNo(session.sessionId, 9472);
	        ret = resolveServer(mEntityCode, 33);
	        if (ret == 0) {
	        	final int computeCode = 403505291;
	        	byte[] cache = buildRequest(computeCode, mEntityCode, 0, 1);
				session.loadResponse(computeCode, cache);
		        
		        ret = transmit(mEntityCode, 0, false);
		        if (ret == 0) {
		        	ret = checkResult(session);
		        	if (ret == 0) {
		        		if (session.seekField((short) 18)) {
		                	UpdateParamsParser parser = new UpdateParamsParser(session);
		                	parser.parseStruct(params);
		                }
		        	}
		        }
	        }
    	}
    	return ret;
    }

	/**
	 * The header is built from the session id but loaded into the registration channel. If reply
	 * tag 4 starts with something other than a digit or '+', that string is passed to
	 * getProvinceCode. Otherwise, and also when the tag is absent or empty, phone is passed.
	 * setPlayerVestId always receives phone.
	 */
	public final int queryPlayerCode(String phone) {
		final int computeCode = 268533770;
		byte[] cache = buildRequest(computeCode, session.sessionId, 0, 1);
		packet.loadResponse(computeCode, cache);

		packet.writeStringField((short) 4, phone);
		int ret = packet.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(packet);
			if (ret == 0) {
				if (packet.seekField((short) 4)) {
					String string = packet.readString();
					if (string != null && string.length() > 0) {
						char c = string.charAt(0);
						if (!Character.isDigit(c) && c != '+') {
							FriendDataHelper.getProvinceCode(context, string);
							FriendDataHelper.setPlayerVestId(context, session.sessionId, phone);
							return ret;
						}
					}
				}
				// 没有数据就当做号码
				FriendDataHelper.getProvinceCode(context, phone);
				FriendDataHelper.setPlayerVestId(context, session.sessionId, phone);
			}
		}
		return ret;
	}
	
	/**
	 * A number accepted by isPhoneNumber that lacks '+' gets "+86" in front, so "5551234" is sent
	 * as "+865551234" under tag 78. Reply tag 313 is read and discarded.
	 */
	public final int sendVerifyCode(String cellnum, int access) {
    	final int computeCode = 98307;
    	byte[] cache = buildRequest(computeCode, 0L, 0, 1);
    	packet.loadResponse(computeCode, cache);

    	if (StringHelper.isPhoneNumber(cellnum) && !cellnum.startsWith("+")) {
    		cellnum = "+86" + cellnum;
    	}
    	packet.writeStringField((short) 78, cellnum);
    	int ret = packet.sendRequest(false, true);
    	if (ret == 0) {
    		ret = checkResult(packet);
    		if (ret == 0) {
    			if (packet.seekField((short) 313)) {
    				packet.readInt();
    			}
    		}
    	}
    	return ret;
    }
	
    /**
     * A null e returns -1 before any request. The phone is sent under tag 3, and tag 4 is copied
     * into playerId without masking, unlike loadAccountCode.
     */
    public final int queryCodeByPhone(String cellnum, PlayerBase e) {
    	int ret;
    	if (e == null) {
			ret = -1;
    	} else {
    		final int computeCode = 98315;
        	byte[] cache = buildRequest(computeCode, 0L, 0, 1);
        	packet.loadResponse(computeCode, cache);
        	
        	packet.writeStringField((short) 3, cellnum);
        	ret = packet.sendRequest(false, true);
        	if (ret == 0) {
        		ret = checkResult(packet);
        		if (ret == 0) {
    	        	if (packet.seekField((short) 4)) {
    	        		e.playerId = packet.readLong();
    	        	}
        		}
        	}
    	}
    	return ret;
    }
    
    /**
     * Uses the same command as sendVerifyCode but passes event through. Events 1 and 2 send the
     * phone under tag 3 and cerfilename under tag 344. Any other event sends only the phone under
     * tag 78, as sendVerifyCode does.
     */
    public final int changePhone(String cellnum, String cerfilename, int event) {
    	final int computeCode = 98307;
    	byte[] cache = buildRequest(computeCode, 0L, event, 1);
    	packet.loadResponse(computeCode, cache);

    	if (StringHelper.isPhoneNumber(cellnum) && !cellnum.startsWith("+")) {
    		cellnum = "+86" + cellnum;
    	}
    	if (event == 1 || event == 2) {
	    	packet.writeStringField((short) 3, cellnum);
	    	packet.writeStringField((short) 344, cerfilename);
    	} else {
    		packet.writeStringField((short) 78, cellnum);
    	}
    	
    	int ret = packet.sendRequest(false, false);
    	if (ret == 0) {
    		ret = checkResult(packet);
    		if (ret == 0) {
    			if (packet.seekField((short) 313)) {
    				packet.readInt();
    			}
    		}
    	}
    	return ret;
    }

    public final int resetPassword(String cellnum, String bankCode, String pwd) {
    	int ret;
    	// Only cellnum and pwd are checked for null; a null returns -1 before any request.
    	if (cellnum == null || pwd == null) {
			ret = -1;
    	} else {
	    	final int computeCode = 98317;
	    	byte[] cache = buildRequest(computeCode, 0L, 0, 1);
	    	packet.loadResponse(computeCode, cache);
			
			// The MD5 of bankCode is the AES key for both fields. Tag 344 holds that MD5 encrypted
			// with itself, and tag 338 holds the MD5 of pwd encrypted with it, 16 bytes each.
			byte[] mPwd = CryptoUtil.md5(bankCode.getBytes(), 0, bankCode.getBytes().length);
	        byte[] refer = CryptoUtil.md5(pwd.getBytes(), 0, pwd.getBytes().length);
	        
	        byte[] mPwdTemp = CryptoUtil.aesEncrypt(mPwd, 0, 16, mPwd);
	        byte[] referTemp2 = CryptoUtil.aesEncrypt(refer, 0, 16, mPwd);
	    	
	    	packet.writeStringField((short) 3, cellnum);
	    	packet.writeField((short) 344, mPwdTemp, 0, 16);
	    	packet.writeField((short) 338, referTemp2, 0, 16);
	    	
	    	ret = packet.sendRequest(false, true);
	    	if (ret == 0) {
	    		ret = checkResult(packet);
	    	}
    	}
    	return ret;
    }
    
    /**
     * 注册
     */
    public final int registerAccount(String bankCode, String certs, String cerfilename, String entrance, String pwd, int access) {
		// Uses event 1. Here the MD5 of pwd is the key. Tag 344 is that MD5 encrypted with itself,
		// and tag 338 is the MD5 of entrance encrypted with it. certs under tag 78 follows the
		// same null, empty or single-space rule as register, and tag 42 is always 1.
		final int computeCode = 98306;
		byte[] cache = buildRequest(computeCode, 0L, 1, 1);
		packet.loadResponse(computeCode, cache);
		
		byte[] mPwd = CryptoUtil.md5(pwd.getBytes(), 0, pwd.getBytes().length); 
        byte[] referTemp2 = CryptoUtil.aesEncrypt(CryptoUtil.md5(entrance.getBytes(), 0, entrance.getBytes().length), 0, 16,
        		mPwd);
        byte[] mPwdTemp = CryptoUtil.aesEncrypt(mPwd, 0, 16, mPwd);
		
    	if (!(certs == null || "".equals(certs) || " ".equals(certs))) {
    		packet.writeStringField((short) 78, certs);
    	}
		packet.writeStringField((short) 3, bankCode);
		packet.writeStringField((short) 8, cerfilename);
    	packet.writeField((short) 338, referTemp2, 0, 16);
    	packet.writeField((short) 344, mPwdTemp, 0, 16);
		
		packet.writeByteField((short) 42, (byte) 1);
    	
    	int ret = packet.sendRequest(false, false);
    	if (ret == 0) {
    		ret = checkResult(packet);
    	}
    	return ret;
    }
    
    /**
     * 载入若干排行榜
     * @param ranks
     * @return
     */
	public final int loadRankList(ArrayList<PagedResult> ranks) {
		// Tag 18 is parsed into a Block whose tableA holds player codes and tableB the matching
		// sort values, row i being rank type i. ranks is cleared only when the tag is present, so
		// a reply without it leaves the caller's list as it was.
		final int computeCode = 134415365;
		byte[] cache = buildRequest(computeCode, session.sessionId, 0, 1);
		session.loadResponse(computeCode, cache);

		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 18)) {
					BlockParser parser = new BlockParser(session);
					Block datas = new Block();
					parser.parseStruct(datas);
					
					ranks.clear();
					long playerCode;
					long lSort;
					int rankCount = datas.tableA.length;
					for (int i = 0; i < rankCount; i++) {
						String column = YuquanRankUtil.getRankKey(i);
						int rankNo = 1;// 排名
						PagedResult result = null;
						int innerCount = datas.tableA[i].length;
						// Zero codes are skipped and do not take a rank number, so a row [7, 0, 9]
						// gives ranks 1 and 2. Each other code has bits 19 to 21 cleared with the
						// mask 0x380000 before it is stored.
						for (int j = 0; j < innerCount; j++) {
							playerCode = datas.tableA[i][j];
							if (playerCode != 0) {
								playerCode = playerCode & ~0x380000L;
								lSort = datas.tableB[i][j];
								
								YuyouRecord entity = new YuyouRecord();
								entity.type = rankNo;
								entity.code = playerCode;
								entity.time = lSort;
								// The PagedResult is created when the first nonzero entry of a row
								// is found. If createRankByType returns null, break leaves only
								// this row's inner loop and the outer loop moves to the next type.
								if (result == null) {
									int rankType = i;
									result = YuquanRankUtil.createRankByType(rankType);
									if (result != null) {
										ranks.add(result);
									} else {
										// 忽略未知排行
										break;
									}
								}
								result.items.add(entity);
								rankNo++;
								
								// When the type has a column key, the sort value is written to
								// that column of the PlayerShow row for the masked code. Rows that
								// do not exist are not inserted.
								if (column != null) {
									final AppCore app = context;
									long value = datas.tableB[i][j];
									String where = "lPlayerCode=" + playerCode;
									ContentValues cv = new ContentValues();
									cv.put(column, Long.valueOf(value));
									app.getContentResolver().update(Friends.PlayerShow.CONTENT_URI, cv, where, null);
								}
							}
						}
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * 只查询名字，用于好友导入
	 * @param entrys
	 * @param type
	 * @return
	 */
	public final int loadContacts(ArrayList<NameEntry> entrys, final int type) {
		// The own session id with its server number set to type becomes the target. The address
		// comes from stored info for type, then from the cache, and is passed to sendByAddress.
		// Without a nonzero IP and port the result is -13 and nothing is sent.
		final long code = BitFields.withServerNo(session.sessionId, type);
		final int computeCode = 268468234;
		byte[] cache = buildRequest(computeCode, code, 0, 1);
		session.loadResponse(computeCode, cache);
		
		KeyTable table = SettingsStore.getServerInfo(context, type, 0);
		if (table == null || table.bucketA[0] == 0) {
			table = getServerCache(type);
		}
		int result;
		if (table != null 
				&& table.bucketA[0] != 0
				&& table.bucketB[0] != 0) {
			result = session.sendByAddress(false, false, table.bucketA[0], table.bucketB[0], false);
		} else {
			result = -13;
		}
		
		if (result == 0) {
			result = checkResult(session);
			if (result == 0) {
				if (session.seekField((short) 18)) {
					// Each repeated tag-18 entry is decoded by its own TlvCodec, and
					// session.nextField at the end of the loop body advances on every pass,
					// including skipped entries. The loop stops when valueOffset is no longer
					// positive.
					while (session.valueOffset > 0) {
						long playerCode;
						String displayName;
						long receiveTime;
						TlvCodec dataCodec = new TlvCodec();
						dataCodec.setInput(session.input, session.valueOffset, session.valueLength);
						if (dataCodec.seekField((short) 52)) {
							playerCode = dataCodec.readLong();
							// An entry is added only when its code is nonzero, the code has no
							// local record, removeRecommend returns false for it, and a non-blank
							// display name exists locally.
							if (playerCode != 0 && FriendDataHelper.getRecordCount(context, playerCode) <= 0 
									&& !ContactDao.removeRecommend(context, playerCode)) {
								displayName = FriendDataHelper.getPlayerDisplayName(context, playerCode);
								
								if (!StringHelper.isBlank(displayName)) {
									if (dataCodec.seekField((short) 35)) {
										// Tag 35 is in seconds. Multiplying by 1000L widens it to
										// long before the product, so 60 becomes 60000 ms without
										// int overflow. When the tag is absent, the current time
										// is used.
										receiveTime = dataCodec.readInt() * 1000L;
									} else {
										receiveTime = System.currentTimeMillis();
									}
									
									NameEntry entry = new NameEntry();
									entry.code = playerCode;
									entry.name = displayName;
									entry.time = receiveTime;
									
									entrys.add(entry);
								}
							}
						}
						// 取下条内容
						session.nextField();
					}
				}
			}
		}
		return result;
	}
    
	/**
	 * Command 134381590 takes its event as a bit mask of what to return; here 128 asks for the
	 * tag-61 array. The result is parsed into the caller's symbols.
	 */
	public final int setSymbols(int[] symbols) {
		final int computeCode = 134381590;
		int event = 128;
		byte[] cache = buildRequest(computeCode, session.sessionId, event, 1);
		session.loadResponse(computeCode, cache);

		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 61)) {
					LongArrayParser parser = new LongArrayParser(session);
					parser.parseStruct(symbols);
				}
			}
		}
		
		return ret;
	}
	
    /**
     * Event 256 returns tag 36 as longs in seals. The same array is converted by longsToBytes and
     * upserted as sealArray under contentLock.
     */
    public final int loadSeals(long[] seals) {
    	final int computeCode = 134381590;
    	int event = 256;
    	byte[] cache = buildRequest(computeCode, session.sessionId, event, 1);
		session.loadResponse(computeCode, cache);

		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 36)) {
					LongArrayParser parser = new LongArrayParser(session);
					parser.readLongs(seals);
					
					// 存起来
					AppCore app = context;
					ContentResolver resolver = app.getContentResolver();
					Uri uri = Friends.MyInfo.CONTENT_URI;
					String selection = "lCode=" + app.getAccountCode();
					ContentValues cv = new ContentValues();
					cv.put("sealArray", DateUtils.longsToBytes(seals));
					
					synchronized (DateUtils.contentLock) {
						int count = resolver.update(uri, cv, selection, null);
						if (count <= 0) {
							cv.put("lCode", Long.valueOf(app.getAccountCode()));
							try {
								resolver.insert(uri, cv);
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}
		
    	return ret;
    }
    
    /**
     * 处理系统事件，本地数据处理
     * @param record
     */
    public final void handleEvent(SubRecord record) {
    	// Only kinds 1 to 6 do anything; other kinds are ignored. Several branches send further
    	// requests while the event is being handled.
    	switch (record.kind) {
    		case 1:
    			// 更新数据库
				Context app = context;
				// Kind 1 first clears bUpdateFlag on the Player row. For the user's own code it
				// then rereads the profile with updateProfile event 0; for anyone else it runs a
				// full sync of that player.
				final long vestCode = record.key;
				ContentResolver resolver = app.getContentResolver();
				Uri uri = Friends.Player.CONTENT_URI;
		    	String selection = "lcode=" + vestCode;
		    	ContentValues cv = new ContentValues();
		    	cv.put("bUpdateFlag", Integer.valueOf(0));
		    	resolver.update(uri, cv, selection, null);
				
				if (record.key == context.getAccountCode()) {
					updateProfile(0, new AccountInfo(), null, null);
				} else {
					PlayerRecord playerRecord = new PlayerRecord(record.key);
					new YuyouRequest(context).syncPlayerFull(playerRecord, 7, true, true);
				}
				break;
			case 2:
				new YuquanMessenger((CytanixApplication) context).refreshCycleHead(record.key);
				break;
			case 3:
				if (record.key != 0) {
					FriendApi friendMgr = new FriendApi(context);
					
					int addFriend = friendMgr.fetchFriendInfo(record.key);
					if (addFriend != 0) {
						String string =  "iRet \uff1a" + addFriend + ", lVestCode : " + record.key;
					}
				} else {
					String string =  "lVestCode : " + record.key;
				}
				break;
			case 4:
				// A new AccountService is built here, so the constructor's reset of the online
				// flag runs before eight seal slots are loaded.
				new AccountService((CytanixApplication) context).loadSeals(new long[8]);
				break;
    		case 5:
    			new FriendApi(context).refreshRecords(0);
    			break;
    		case 6:
    			new ResourceSync(context).applyConfig();
    			break;
			default:
				break;
		}

    }
	
	/**
	 * Event 15 of the shared setter command, with no fields and no local change. Only the server
	 * status is returned.
	 */
	public final int refresh() {
		final int calculateCode = 134381592;
		byte[] cache = buildRequest(calculateCode, session.sessionId, 15, 1);
		session.loadResponse(calculateCode, cache);
		
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}
	
	/**
	 * Event 9 writes tag 289, and on success the value goes into bit 5 of attribute 2.
	 */
	public final int setAttribute3Value(final byte value) {
		final int computeCode = 134381592;
		byte[] cache = buildRequest(computeCode, session.sessionId, 9, 1);
		session.loadResponse(computeCode, cache);

		session.writeByteField((short) 289, value);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				short flags = Flags.setBit5(FriendDataHelper.getAttrib2(context), (short)value);
				FriendDataHelper.setAttrib2(context, flags);
	    	}
		}
		return ret;
	}
	
	/**
	 * 按位拉取账号信息并更新本地数据
	 * @param remindFlag 需要拉取的信息位
	 * @return
	 */
	public final int setFlagValue(int remindFlag) {
		// remindFlag is both the event sent and a mask of reply sections to read, each bit handled
		// on its own. For example, 6 runs only the 2 and 4 sections. Missing tags within a chosen
		// section are skipped.
		final int computeCode = 134381590;
		
		byte[] cache = buildRequest(computeCode, session.sessionId, remindFlag, 1);
		session.loadResponse(computeCode, cache);
		
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if ((remindFlag & 1) > 0) {
					session.seekField((short) 47);
				}
				if ((remindFlag & 2) > 0) {
					if (session.seekField((short) 76)) {
						// Tag 76 becomes a Flags struct. Its kind, flagsA, the three extra values
						// and words[3] are upserted into MyInfo. Bits 4 to 7 of flagsA then set
						// global sound, vibrate, notification and avoid-harassment, in that order.
						ListParser listParser = new ListParser(session);
		        		Flags data = new Flags();
		        		listParser.parseStruct(data);
		        		AppCore app = context;
		        		
		        		ContentResolver resolver = app.getContentResolver();
						Uri uri = Friends.MyInfo.CONTENT_URI;
						String selection = "lCode=" + app.getAccountCode();
						ContentValues cv = new ContentValues();
						cv.put("bAttrib", Byte.valueOf(data.kind));
						cv.put("sAttrib2", Short.valueOf(data.flagsA));
						cv.put("lSecretary0", Long.valueOf(data.extra[0]));
						cv.put("lSecretary1", Long.valueOf(data.extra[1]));
						cv.put("lSecretary2", Long.valueOf(data.extra[2]));
						cv.put("lMAttribute64", Long.valueOf(data.words[3]));
						synchronized (DateUtils.contentLock) {
							int count = resolver.update(uri, cv, selection, null);
							if (count <= 0) {
								cv.put("lCode", Long.valueOf(app.getAccountCode()));
								try {
									resolver.insert(uri, cv);
								} catch (Exception e) {
								}
							}
						}
						MessageReminderDao.setGlobalSound(app, Flags.isBit4Set(data.flagsA));
						MessageReminderDao.setGlobalVibrate(app, Flags.isBit5Set(data.flagsA));
						MessageReminderDao.setGlobalNotification(app, Flags.isBit6Set(data.flagsA));
						MessageReminderDao.setAvoidHarassment(app, Flags.isBit7Set(data.flagsA));
					}
				}
				if ((remindFlag & 4) > 0) {
	            	if (session.seekField((short) 90)) {
	            		int length = session.valueLength;
	            		// Bank info from tag 90 is saved through FriendDataHelper. The arrays from
	            		// tag 174 and the int from tag 420 are each upserted into the MyBank row,
	            		// keyed by entity.code and by the account code respectively.
	            		StatusParser parser = new StatusParser(session.input, session.valueOffset, length);
	        			BankInfo entity = new BankInfo(context.getAccountCode());
	        			parser.parseStruct(entity);
	        			FriendDataHelper.saveBank(context, entity);
	            	}
	            	if (session.seekField((short) 174)) {
	            		int length = session.valueLength;
	            		BankArrayParser parser = new BankArrayParser(session.input, session.valueOffset, length);
		    			BankArrays entity = new BankArrays(context.getAccountCode());
		    			parser.parseStruct(entity);

		    			ContentResolver resolver = context.getContentResolver();
		    			Uri uri = Friends.MyBank.CONTENT_URI;
		    			String selection = "lCode=" + entity.code;
		    			
		    			ContentValues cv = new ContentValues();
			    		cv.put("totalArray", entity.totalArray);
			    		cv.put("leftArray", entity.leftArray);
			    		cv.put("lCtrl", Long.valueOf(entity.ctrl));
			    		
			    		// If update matches nothing, the key is added and the row inserted, and
			    		// the final update then runs whether or not the insert succeeded.
			    		int count = resolver.update(uri, cv, selection, null);
						if (count <= 0) {
							cv.put("lCode", Long.valueOf(entity.code));
							try {
								resolver.insert(uri, cv);
							} catch (Exception e) {
								final String s = "updateBankPlayerFe, fail:" + e;
							}
						}
						resolver.update(uri, cv, selection, null);
	            	}
	            	if (session.seekField((short) 420)) {
	            		int poker = session.readInt();
	            		final AppCore app = context;
	            		long code = app.getAccountCode();
	            		ContentResolver resolver = app.getContentResolver();
	        			Uri uri = Friends.MyBank.CONTENT_URI;
	        			String selection = "lCode=" + code;
	            		ContentValues cv = new ContentValues();
	    	    		cv.put("iPoker", Integer.valueOf(poker));
			    		int count = resolver.update(uri, cv, selection, null);
						if (count <= 0) {
							cv.put("lCode", Long.valueOf(code));
							try {
								resolver.insert(uri, cv);
							} catch (Exception e) {
								final String s = "updateBankPlayerFe, fail:" + e;
							}
						}
	    	    		resolver.update(uri, cv, selection, null);
	            	}
				}
				if ((remindFlag & 8) > 0) {
					// A non-blank phone from tag 3 is upserted into MyInfo under contentLock. A
					// non-blank string from tag 4 is only passed to getProvinceCode.
					if (session.seekField((short) 3)) {
						String phone = session.readString();
						if (!StringHelper.isBlank(phone)) {
							final AppCore app = context;
							ContentResolver resolver = app.getContentResolver();
							Uri uri = Friends.MyInfo.CONTENT_URI;
							String selection = "lCode=" + app.getAccountCode();
							ContentValues cv = new ContentValues();
							cv.put("strPhone", phone);
							synchronized (DateUtils.contentLock) {
								int count = resolver.update(uri, cv, selection, null);
								if (count <= 0) {
									cv.put("lCode", Long.valueOf(app.getAccountCode()));
									try {
										resolver.insert(uri, cv);
									} catch (Exception e) {
									}
								}
							}
						}
					}
					if (session.seekField((short) 4)) {
						String phone = session.readString();
						if (!StringHelper.isBlank(phone)) {
							FriendDataHelper.getProvinceCode(context, phone);
						}
					}
				}
				if ((remindFlag & 0x1000) > 0) {
					long myUserId = context.getAccountCode();
					// Car details from tag 171 are stored only when hasRole4101 is true for the
					// user's own code; otherwise the tag is left unread.
					if (FriendDataHelper.hasRole4101(context, myUserId)) {
						if (session.seekField((short) 171)) {
							CarParser parser = new CarParser(session);
							Car entity = new Car();
							parser.parseStruct(entity);
							FriendDataHelper.setInfoAttribs(context, entity.serial, entity.model, entity.plate);
						}
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Sends value under tag 128 of command 134381608. On success, event 2 sets bit 12 of attribute
	 * 4, event 3 sets bit 13, and event 4 sets bit 14 of attribute 2. Other events change nothing
	 * locally.
	 */
	public final int setBitFlag(int event, byte value) {
		final int computeCode = 134381608;
		byte[] cache = buildRequest(computeCode, session.sessionId, event, 1);
		session.loadResponse(computeCode, cache);

		session.writeByteField((short) 128, value);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (event == 2) {
					// 本地进行赋值和清除
					int flag = FriendDataHelper.getAttrib4(context);
					// Only the low bit of value counts. With flag 0x0001, value 1 gives 0x1001,
					// value 0 gives 0x0001, and value 2 shifts to 0x2000, which the mask turns
					// into 0, so the bit is cleared.
					flag = (flag & ~0x1000) + ((value<<12) & 0x1000);
					FriendDataHelper.setAttrib4(context, flag);
					
				} else if (event == 3) {
					// 本地进行赋值和清除
					int flag = FriendDataHelper.getAttrib4(context);
					flag = (flag & ~0x2000) + ((value<<13) & 0x2000);
					FriendDataHelper.setAttrib4(context, flag);
				} else if (event == 4) {
					// 本地进行赋值和清除
					short flag = FriendDataHelper.getAttrib2(context);
					flag = Flags.setBit14(flag, (short)value);
					FriendDataHelper.setAttrib2(context, flag);
				}
	    	}
		}
		return ret;
	}
	
	/**
	 * A null name returns -1. Otherwise the name is sent under tag 3 and only the status is
	 * returned; no reply tag is read.
	 */
	public final int loadPlayerData(String loginName) {
    	int ret;
    	if (loginName == null) {
			ret = -1;
    	} else {
    		final int computeCode = 98320;
        	byte[] cache = buildRequest(computeCode, 0L, 0, 1);
        	packet.loadResponse(computeCode, cache);
        	
        	packet.writeStringField((short) 3, loginName);
        	ret = packet.sendRequest(false, true);
        	if (ret == 0) {
        		ret = checkResult(packet);
        	}
    	}
    	return ret;
    }
	
	/**
	 * Same command as queryCodeByPhone, but the login name goes under tag 80. Tag 4 is copied into
	 * playerId without masking.
	 */
	public final int queryCodeByName(String loginName, PlayerBase e) {
    	int ret;
    	if (e == null) {
			ret = -1;
    	} else {
    		final int computeCode = 98315;
        	byte[] cache = buildRequest(computeCode, 0L, 0, 1);
        	packet.loadResponse(computeCode, cache);
        	
        	packet.writeStringField((short) 80, loginName);
        	ret = packet.sendRequest(false, true);
        	if (ret == 0) {
        		ret = checkResult(packet);
        		if (ret == 0) {
    	        	if (packet.seekField((short) 4)) {
    	        		e.playerId = packet.readLong();
    	        	}
        		}
        	}
    	}
    	return ret;
    }
	
	/**
	 * 绑定登录帐号
	 * @param account	账号
	 * @param password	密码
	 * @param permit
	 * @return
	 */
	public final int bindAccount(String account, String password, int permit) {
		// Stays -1 when account or password is null or when no AppState is saved for this package.
		// The saved entry's token is the AES key: the MD5s of account and password are each
		// encrypted to 16 bytes under tags 346 and 347, and permit goes under tag 338.
		int result = -1;
		if (account != null
				&& password != null) {
			AppState entry = new AppState();
			if (AppStateManager.queryAppState(context, context.getPackageName(), entry)) {
				byte[] aesKey = entry.token;
				
				final int computeCode = 134381586;
				byte[] cache = buildRequest(computeCode, session.sessionId, 0, 1);
				session.loadResponse(computeCode, cache);
				
				int mPwdLength = 16;
				byte[] accountByte = CryptoUtil.md5(account.getBytes(), 0, account.getBytes().length);
				byte[] passwordByte = CryptoUtil.md5(password.getBytes(), 0, password.getBytes().length);
				
				byte[] accountTemp = CryptoUtil.aesEncrypt(accountByte, 0, mPwdLength, aesKey);
				byte[] passwordTemp = CryptoUtil.aesEncrypt(passwordByte, 0, mPwdLength, aesKey);
				
				session.writeField((short) 346, accountTemp, 0, mPwdLength);
				session.writeField((short) 347, passwordTemp, 0, mPwdLength);
				session.writeEmptyInt((short) 338, permit);
				
				result = session.sendRequest(false, true);
				if (result == 0) {
					result = checkResult(session);
				}
			}
		}
		return result;
	}
	
	/**
     * 载入名字列表
     * @param ents
     * @return
     */
    public final int loadNameList(ArrayList<ChoiceItem> ents) {
		// Same command as loadContacts but with event 1, sent to the session's current target.
		// Every tag-18 entry is added even when tags 6 or 8 are missing, and its checked flag is
		// set when tag 6 equals the server number of the user's own code.
		long code = session.sessionId;
		
		final int computeCode = 268468234;
		byte[] cache = buildRequest(computeCode, code, 1, 1);
		session.loadResponse(computeCode, cache);
		
		// 发送
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 18)) {
					int myCode = BitFields.getServerNo(session.sessionId);
					ChoiceItem entity;
					while (session.valueOffset > 0) {
						entity = new ChoiceItem();
						TlvCodec dataCodec = new TlvCodec();
						dataCodec.setInput(session.input, session.valueOffset, session.valueLength);
						if (dataCodec.seekField((short) 6)) {
							entity.type = dataCodec.readInt();
							if (entity.type == myCode) {
								entity.checked = true;
							}
						}
						
						if (dataCodec.seekField((short) 8)) {
							entity.text = dataCodec.readString();
						}
						ents.add(entity);
						// 取下条内容
						session.nextField();
					}
				}
			}
		}
		return ret;
	}
    
	/**
	 * Event 2048 returns tag 168, read as shorts into the int array. The array is encoded with
	 * RoleWriter and upserted as symbolArray under contentLock.
	 */
	public final int setSymbolsArray(int[] symbols) {
		final int computeCode = 134381590;
		int event = 2048;
		byte[] cache = buildRequest(computeCode, session.sessionId, event, 1);
		session.loadResponse(computeCode, cache);

		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				if (session.seekField((short) 168)) {
					MessageRecordParser parser = new MessageRecordParser(session);
			    	parser.readShorts(symbols);
			    	
			    	// 存起来
					AppCore app = context;
					ContentResolver resolver = app.getContentResolver();
					Uri uri = Friends.MyInfo.CONTENT_URI;
					String selection = "lCode=" + app.getAccountCode();
					
					ContentValues cv = new ContentValues();
					RoleWriter writer = new RoleWriter();
					cv.put("symbolArray", writer.encodeInts(symbols));
					
					synchronized (DateUtils.contentLock) {
						int count = resolver.update(uri, cv, selection, null);
						if (count <= 0) {
							cv.put("lCode", Long.valueOf(app.getAccountCode()));
							try {
								resolver.insert(uri, cv);
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}
		return ret;
	}
	
    /**
     * Fetches raw bytes for code from tag 18. null stands for a send failure, a nonzero status or
     * a missing tag alike, so callers cannot tell these cases apart.
     */
    public final byte[] loadThumb(long code) {
    	final int computeCode = 32777;
    	
    	byte[] cache = buildRequest(computeCode, code, 0, 1);
    	session.loadResponse(computeCode, cache);
    	
    	int ret = session.sendRequest(false, false);
    	if (ret != 0) {
    		return null;
    	}
    	
    	ret = checkResult(session);
    	if (ret != 0) {
    		return null;
    	}
    	
    	if (session.seekField((short) 18)) {
    		return session.readBytes();
    	}
    	
    	return null;
    }

	/**
	 * Event 14 writes tag 51, and on success val goes into bit 7 of attribute 2.
	 */
	public final int setAttribute3(byte val) {
		final int computeCode = 134381592;
		byte[] cache = buildRequest(computeCode, session.sessionId, 14, 1);
		session.loadResponse(computeCode, cache);

		session.writeByteField((short) 51, val);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				// 本地进行赋值
				short flags = Flags.setBit7(FriendDataHelper.getAttrib2(context), (short)val);
				FriendDataHelper.setAttrib2(context, flags);
	    	}
		}
		return ret;
	}
	
	/**
	 * Same lookup command that login sends to the registration host. On success, tag 4 with bits
	 * 19 to 33 cleared replaces session.sessionId, so all later session requests target that
	 * account. It is also copied into e.playerId.
	 */
	public final int loadAccountCode(String account, PlayerBase e) {
		final int computeCode = 98308;
		byte[] cache = buildRequest(computeCode, packet.sessionId, 0, 1);
		packet.loadResponse(computeCode, cache);
		
		packet.writeStringField((short) 3, account);
		int ret = packet.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(packet);
			if (ret == 0) {
				if (packet.seekField((short) 4)) {
					session.sessionId = packet.readLong() & ~0x3fff80000L;
					e.playerId = session.sessionId;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Requests section 4 of command 134381590 but reads only tag 90. It saves the bank info and
	 * returns its deposit; null means a failure or a missing tag, not a zero balance.
	 */
	public final Long loadBankCode() {
		Long bankCode = null;
		
		final int computeCode = 134381590;
    	int access = 4;
    	byte[] cache = buildRequest(computeCode, session.sessionId, access, 1);
    	session.loadResponse(computeCode, cache);
    	
		// 发送
		int ret = session.sendRequest(false, false);
		if (ret != 0) {
			return bankCode;
		}
    	
		// 校验
    	ret = checkResult(session);
    	if (ret != 0) {
    		return bankCode;
    	}
    	
    	if (session.seekField((short) 90)) {
    		int length = session.valueLength;
    		StatusParser parser = new StatusParser(session.input, session.valueOffset, length);
			BankInfo entity = new BankInfo(context.getAccountCode());
			parser.parseStruct(entity);

			FriendDataHelper.saveBank(context, entity);
			bankCode = entity.deposit;
    	}
    	
		return bankCode;
	}
	
	/**
	 * Event 10 writes tag 330. On success the same val is written into bits 6, 4 and 5 of
	 * attribute 2 before a single store.
	 */
	public final int setAttribute4(byte val) {
		final int computeCode = 134381592;
		byte[] cache = buildRequest(computeCode, session.sessionId, 10, 1);
		session.loadResponse(computeCode, cache);

		session.writeByteField((short) 330, val);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				// 本地进行赋值和清除
				short flags = FriendDataHelper.getAttrib2(context);
				flags = Flags.setBit6(flags, (short) val);
				flags = Flags.setBit4(flags, (short) val);
				flags = Flags.setBit5(flags, (short) val);
				FriendDataHelper.setAttrib2(context, flags);
	    	}
		}
		return ret;
	}
	
    /**
     * Works like loadBankCode but returns {deposit, newUserBank} as a two-element array, or null
     * on a failure or missing tag 90.
     */
    public final long[] loadBankValues() {
    	long[] values = null;
    	
    	final int computeCode = 134381590;
    	int access = 4;
    	byte[] cache = buildRequest(computeCode, session.sessionId, access, 1);
    	session.loadResponse(computeCode, cache);
    	
		// 发送
		int ret = session.sendRequest(false, false);
		if (ret != 0) {
			return values;
		}
    	
		// 校验
    	ret = checkResult(session);
    	if (ret != 0) {
    		return values;
    	}
    	
    	if (session.seekField((short) 90)) {
    		int length = session.valueLength;
    		StatusParser parser = new StatusParser(session.input, session.valueOffset, length);
			BankInfo entity = new BankInfo(context.getAccountCode());
			parser.parseStruct(entity);

			FriendDataHelper.saveBank(context, entity);
			
			values = new long[2];
			values[0] = entity.deposit;
			values[1] = entity.newUserBank;
    	}
    	
		return values;
	}
	
	@Override
	public final int syncData() {
		// Overrides the parent with event 256 of command 151158816. The bytes of reply tag 31 are
		// passed to session.setPendingData; without the tag, nothing is stored.
		final int computeCode = 151158816;
		byte[] cache = buildRequest(computeCode, session.sessionId, 256, 1);
		session.loadResponse(computeCode, cache);

		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
                if (session.seekField((short) 31)) {
                	byte[] data = session.readBytes();
                	session.setPendingData(data);
                }
			}
		}
		return ret;
	}
	
	/**
	 * Event 12 writes tag 98, and on success val goes into bit 2 of attribute 2.
	 */
	public final int setAttribute5(byte val) {
		final int computeCode = 134381592;
		byte[] cache = buildRequest(computeCode, session.sessionId, 12, 1);
		session.loadResponse(computeCode, cache);

		session.writeByteField((short) 98, val);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				// 本地进行赋值和清除
				short flags = Flags.setBit2(FriendDataHelper.getAttrib2(context), (short)val);
				FriendDataHelper.setAttrib2(context, flags);
	    	}
		}
		return ret;
	}
	
	/**
	 * Event 16 writes tag 734, and on success val goes into bit 9 of attribute 2.
	 */
	public final int setAttribute6(byte val) {
		final int computeCode = 134381592;
		byte[] cache = buildRequest(computeCode, session.sessionId, 16, 1);
		session.loadResponse(computeCode, cache);

		session.writeByteField((short) 734, val);
		int ret = session.sendRequest(false, true);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				// 本地进行赋值和清除
				short flags = Flags.setBit9(FriendDataHelper.getAttrib2(context), (short)val);
				FriendDataHelper.setAttrib2(context, flags);
	    	}
		}
		return ret;
	}
}
