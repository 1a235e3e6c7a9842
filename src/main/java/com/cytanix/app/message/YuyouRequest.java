/*
 * Reads per-player data with command 32770, sent through transmit for the given player number, and
 * picks the request by subcode. Subcode 8 refreshes the stored token data, and subcode 64 fetches
 * the player's counters. Both methods return the send status or the checkResult code, and they
 * change local storage only when that code is 0.
 */
package com.cytanix.app.message;

import android.content.Context;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.fish.Counter;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.struct.Token;
import com.cytanix.util.struct.TokenParser;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

public final class YuyouRequest extends PlayerSync {

	public YuyouRequest(AppCore core) {
		super(core);
	}

	/**
	 * 读取NPC信息
	 * @param playerNo
	 * 	玩家号
	 */
	public final int updatePlayerInfo(long playerNo) {

		int ret = 0;

		int infoToken = FriendDataHelper.getRecordToken((Context) context, playerNo);
		session.loadResponse(32770, buildRequest(32770, playerNo, 8, 1));
		session.writeEmptyInt((short) 31, infoToken); // 本地令牌
		session.writeEmptyLong((short) 4, session.sessionId);
		ret = transmit(playerNo, 0, false);
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0 && session.seekField((short) 19)) {
				TokenParser tp = new TokenParser(session);
				Token newToken = new Token();
				tp.parseStruct(newToken);
				// The parsed token's data is written to the player's entity base path only when
				// the reply carried field 19 and parsing produced non-null data.
				if (newToken.data != null) {
					AppStorage.writeFile(AppStorage.getEntityBasePath(context, playerNo), newToken.data);
				}
			}
		}

		return ret;
	}

	/**
	 * 读取玩家标签
	 * @param playerNo
	 * 	玩家号
	 */
	public final int fetchList(long playerNo, ArrayList<Counter> list) {

		int ret = 0;

		session.loadResponse(32770, buildRequest(32770, playerNo, 64, 1));
		ret = transmit(playerNo, 0, false);

		if (ret == 0) {
			ret = checkResult(session);
			if(ret == 0) {
				TlvCodec codec = new TlvCodec();
				if(session.seekField((short) 18)) {
					byte[] bytes = session.readBytes();
					if (bytes != null) {
						codec.setInput(bytes, 0, bytes.length);
						if (codec.seekField((short) 168)) {
							ArrayList<Integer> symbols = new ArrayList<Integer>();
							int[] bubbles = new int[4]; // 全部气泡
							// Field 168 repeats once per int. Each int is decoded into a Counter
							// that is appended to the list, and a red of 75 to 78 adds its blue to
							// bubbles 0 to 3. For example, (75,2), (75,3) and (77,1) give
							// {5,0,1,0}.
							while(codec.valueOffset > 0) {
								int visible = codec.readInt();
								symbols.add(visible);
								Counter bubble = YuyouNavigator.decodeCode(visible);
								list.add(bubble);
								switch (bubble.red) {
								case 75: 
									bubbles[0] += bubble.blue; // 气泡总人数
									break;
								case 76: 
									bubbles[1] += bubble.blue;
									break;
								case 77: 
									bubbles[2] += bubble.blue;
									break;	
								case 78: 
									bubbles[3] += bubble.blue;
									break;
								default:
									break;
								}
								codec.nextField();
							}
							// Symbols are stored only when at least one was read. If field 18 is
							// missing from the reply, they are cleared with nulls, while a null
							// blob or one lacking field 168 leaves them unchanged.
							int size = symbols.size();
							if(size > 0) {
								int[] visibles = new int[size];
								for(int i = 0; i < visibles.length; i++) {
									visibles[i] = symbols.get(i);
								}
								FriendDataHelper.setPlayerSymbols(context, playerNo, bubbles, visibles);
							}
						}
					}
				} else {
					FriendDataHelper.setPlayerSymbols(context, playerNo, null, null);
				}
			}
		}
		return ret;

	}
}
