/*
 * Fetches a player's profile, head image and display state from the server and stores them
 * locally. Each bit of the sign argument picks which parts are read from the response: 1 is
 * profile fields, 2 is head thumbnail, 4 is display state. All methods share the request, transmit
 * and checkResult sequence on the inherited session. If the server reports result 31, the player
 * is removed from local group member tables.
 */
package com.cytanix.util.broadcast;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.Token;
import com.cytanix.util.struct.TokenParser;
import com.cytanix.util.struct.message3.MessageRecordParser;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.struct.player.PlayerReader;
import com.cytanix.util.struct.player.PlayerState;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouMgr;

import java.io.File;
import java.util.ArrayList;

public class PlayerSync extends OperationBase {

	private void updatePlayerInfo(long playerId) {
		// Reads field 47 into a PlayerState and saves it. If the field is absent, nothing changes.
		if (session.seekField((short) 47)) {
			PlayerState playerState = new PlayerState(playerId);
			new PlayerReader(session).parseStruct(playerState);
			FriendDataHelper.savePlayerShow(context, playerState);
		}
	}
	
	/**
	 * A thumbnail without data returns early, which also skips the broadcast. A missing field 22
	 * still sends the broadcast when auto is true.
	 */
	private void saveHeadThumb(long playerId, boolean auto) {
		if (session.seekField((short) 22)) {
			TokenParser tp = new TokenParser(session);
			Token token = new Token();
			tp.parseStruct(token);
			if (token.data == null) {
				return;
			}
			
			String path = AppStorage.getBasePath(context, playerId);
			YuyouMgr.saveRadiusImage(path, token);
			
			File entity = new File(AppStorage.getEntityBasePath(context, playerId));
			// Deletes the file at the entity base path so that it is not used alongside the new
			// thumbnail.
			if (entity.exists()) {
				entity.delete();
			}
		}
		
		if (auto) {
			Intent cast = new Intent("com.cytanix.app.IYuyouMgrConstant.thumbHead");
			cast.putExtra("code", playerId);
			context.sendBroadcast(cast);
		}
	}
	
	public final int refreshHead(long code, boolean auto) {
		int result = 0;
		
		// Sign 2 asks only for the head thumbnail, which is saved without a broadcast.
		final byte[] command = buildRequest(32769, code, 2, 1);

		// 使用命令编码
		session.loadResponse(32769, command);

		result = super.transmit(code, 0, false);

		if (result == 0) {
			result = checkResult(session);
			
			if (result == 0) {
				saveHeadThumb(code, false);
			}
		}
		
		return result;
	}
	
	public final int syncPlayer(PlayerBase playerBase) {
		// Sign 5 is bits 1 and 4: 5&1 reads the profile, 5&2 is 0 so the head is skipped, and 5&4
		// reads the display state. Because update is false, no broadcasts are sent.
		return syncPlayerFull(playerBase, 5, false, true);
	}
	
	public final int syncPlayerFlags(PlayerBase playerBase, int flags) {
		return syncPlayerFull(playerBase, flags, false, true);
	}
	
	public final int fetchPlayer(long code) {
		final byte[] command = buildRequest(32769, code, 4, 1);

		// 使用命令编码
		session.loadResponse(32769, command);

		int result = transmit(code, 0, false);

		if (result == 0) {
			result = checkResult(session);

			if (result == 0) {
				updatePlayerInfo(code);
			}
		}

		return result;
	}
	
	public final int fetchPlayerInfo(PlayerBase playerBase) {
		// Sign 7 sets all three bits, so profile, head thumbnail and display state are all read.
		return syncPlayerFull(playerBase, 7, false, true);
	}
	
	public final int syncPlayerFull(PlayerBase player, final int sign, final boolean update, final boolean sync) {
		int result = 0;
		
		// A null player, or any nonzero value from BitFields.getBits58 on the id, returns -1
		// before a request is built.
		if (player == null || BitFields.getBits58(player.playerId) != 0) {
			result = -1;
			return result;
		}
		
		final byte[] command = buildRequest(32769, player.playerId, sign, 1);

		// 使用命令编码
		session.loadResponse(32769, command);

		result = super.transmit(player.playerId, 0, false);
		
		if (result == 0) {
			result = checkResult(session);
			
			if (result == 0) {
				
				if ((sign & 1) > 0) {
					if (session.seekField((short) 8)) {
						player.nickname = session.readString();
						
						// Only a non-null nickname is trimmed, and setFriendNickname is called
						// with whatever was read.
						if (player.nickname != null) {
							player.nickname = player.nickname.trim();
						}
						
						FriendDataHelper.setFriendNickname(context, player.nickname, player.playerId);
					}
					
					if (session.seekField((short) 322)) {
						player.signature = DateUtils.nullToEmpty(session.readString());
					}
					
					if (session.seekField((short) 276)) {
						player.gender = session.readByte();
					}
					
					if(session.seekField((short) 362)) {
						player.vipLevel = session.readInt();
					}
					
					if (session.seekField((short) 337)) {
						player.exp = session.readInt();
					}
					
					if (session.seekField((short) 336)) {
						player.gold = session.readInt();
					}
					
					if (session.seekField((short) 80)) {
						player.guild = session.readString();
					}
					
					if (session.seekField((short) 42)) {
						player.rank = session.readByte();
					}
					
					if (session.seekField((short) 386)) {
						player.status = session.readByte();
					}
					
					if (session.seekField((short) 35)) {
						player.hp = session.readInt();
					}
					
					if (session.seekField((short) 168)) {
						// Four slots are allocated and filled by readShorts.
						player.skills = new int[4];
						new MessageRecordParser(session).readShorts(player.skills);
					}
					
					FriendDataHelper.savePlayer(context, player);
					
					// The name cache broadcast is sent only when update is true, which none of
					// this class's wrappers pass.
					if (update) {
						Intent intent = new Intent("com.cytanix.util.chat.broadcast.NameCacheUpdateRecv");
						intent.putExtra("code", player.playerId);
						intent.putExtra("name", player.nickname);
						intent.putExtra("personal", true);
						context.sendBroadcast(intent);
					}
				}
				
				if ((sign & 2) > 0) {
					saveHeadThumb(player.playerId, update);
				}
				
				if ((sign & 4) > 0) {
					updatePlayerInfo(player.playerId);
				}
			} else if (result == 31) {
				FriendDataHelper.loadFriend(context, player.playerId);
				
				// 对方已不存在：从所有群中移除该成员，并减少群成员数
				ContentResolver resolver = context.getContentResolver();
				String where = "lMemberCode=" + player.playerId + " and lRoomCode!=0";
				String[] projection = {"lRoomCode"};
				ArrayList<Long> rooms = new ArrayList<>();
				// Scans the member tables for indexes 0 through 4. A failed query is swallowed, so
				// the scan continues with the next table, and the cursor is closed in finally.
				for (int i = 0; i < 5L; i++) {
					Cursor cursor = null;
					try {
						cursor = resolver.query(QuanChats.RoomMember.getMemberUri(Long.valueOf(i)), projection, where, null, null);
						if (cursor != null && cursor.moveToFirst()) {
							do {
								rooms.add(Long.valueOf(cursor.getLong(0)));
							} while (cursor.moveToNext());
						}
					} catch (Exception e) {
						String error = "deleteMemberByNoExist, fail:" + e;
					} finally {
						if (cursor != null && !cursor.isClosed()) {
							cursor.close();
						}
					}
				}
				
				if (rooms.size() > 0) {
					for (Long room : rooms) {
						long roomCode = room;
						int count = QuanGroupDao.getMemberCount(context, roomCode);
						// A room whose count is already 0 is left unchanged rather than going
						// negative.
						if (count > 0) {
							count--;
							QuanGroupDao.updateGroupNum(context, roomCode, count);
						}
					}
					// Deletes the player's member rows using the same where clause, passing a null
					// index to getMemberUri.
					resolver.delete(QuanChats.RoomMember.getMemberUri(null), where, null);
				}
			}
		}
		
		return result;
	}
	
	public PlayerSync(AppCore app) {
		super(app);
	}
}
