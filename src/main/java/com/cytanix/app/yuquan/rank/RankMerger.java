/*
 * Extends a friend leaderboard with friends at or below its lowest value and with the logged-in
 * user. The constructor loads friend codes once. mergeRanks then queries player values no higher
 * than the board minimum and keeps those that belong to friends. It appends records to the
 * caller's list, with type set to the position and status set to 1 or 2 on some tail entries. A
 * board size of 10 decides whether the user is appended directly or shown between a neighbour
 * above and below.
 */
package com.cytanix.app.yuquan.rank;

import android.database.Cursor;
import android.support.v4.util.LongSparseArray;

import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouRecord;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 排行榜的合并
 */
public final class RankMerger {

	/**
	 * Friend codes read from the friend table; mergeRanks accepts only players found here, using a
	 * linear contains search.
	 */
	private ArrayList<Long> codes;
	private AppCore context;
	
	public RankMerger(AppCore appCore) {
		context = appCore;
		loadFriendCodes();
	}

	/**
	 * If the query fails, the exception is caught and codes stays empty or partial, so mergeRanks
	 * adds no friend rows.
	 */
	private void loadFriendCodes() {
		codes = new ArrayList<Long>();
		Cursor cursor = null;
		String selection = StringHelper.buildFriendQuery();
		try {
			cursor = context.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, new String[] { "lCode" }, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					codes.add(cursor.getLong(0));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String message = "setByFriend:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}
	
	/**
	 * type is concatenated into the SQL selection and order, so it must be a column of the player
	 * table. myRanks is changed in place, and an empty list is left as it is.
	 */
	public final void mergeRanks(String type, ArrayList<YuyouRecord> myRanks) {
		int size = myRanks.size();
		if (size > 0) {
			YuyouRecord rank; 
			Long minValue = null;
			LongSparseArray<Long> infos = new LongSparseArray<Long>();
			for (int i = 0; i < size; i++) {
				rank = myRanks.get(i);
				// Finds the lowest value on the board, while infos maps each listed code to its
				// value.
				if (minValue == null || rank.time < minValue) {
					minValue = rank.time;
				}
				infos.put(rank.code, rank.time);
			}
			if (minValue != null) {
				
				/** 从好友中查找数值不高于当前榜单最低值的玩家 **/
				long addMinValue = minValue;
				Cursor cursor = null;
				String[] columns = {"lPlayerCode", type};
				// Selects only positive values up to the board minimum; a minimum of 120 selects
				// values 1 to 120, highest first.
				String selection = "lPlayerCode!=0 and " + type + ">0 and " + type + "<=" + addMinValue;
				String mOrderBy = type + " desc";
				try {
					cursor = context.getContentResolver().query(Friends.PlayerShow.CONTENT_URI, columns, selection, null, mOrderBy);
					if (cursor != null && cursor.moveToFirst()) {
						long playerCode;
						do {
							playerCode = cursor.getLong(0);
							// A code already in infos keeps its board value, and non-friends are
							// skipped.
							if (codes.contains(playerCode) && infos.get(playerCode) == null) {
								infos.put(playerCode, cursor.getLong(1));
							}
						} while (cursor.moveToNext());
					}
				} catch (Exception e) {
					String message = "setBySparseArray:" + e;
				} finally {
					if (cursor != null && !cursor.isClosed())
						cursor.close();
				}
				
				/** 获取登录玩家的数值 **/
				Long userValue = infos.get(context.getUserCode());
				if(userValue == null){
					infos.clear();
					return;
				}
				/** 将登录玩家及已在榜单中的数据从列表中剔除 **/
				infos.remove(context.getUserCode());
				for (int i = 0; i < size; i++) {
					infos.remove(myRanks.get(i).code);
				}
				/** 没有其他好友数据时只添加登录玩家，否则将数值高于登录玩家的好友往上排 **/
				if (infos.size() > 0) {
					ArrayList<YuyouRecord> allData = new ArrayList<YuyouRecord>();
					YuyouRecord hData;
					long friendValue;
					int addSize = infos.size();
					// Free slots below 10; a board of 7 leaves 3.
					int diff = 10 - size;
					Long minusValue = null;
					long minusCode = 0;
					// Friends above the user go to allData. Among the rest, the highest becomes
					// minusCode/minusValue, to be shown after the user.
					for (int i = 0; i < addSize; i++) {
						friendValue = infos.valueAt(i);
						if (friendValue > userValue) {
							hData = new YuyouRecord();
							hData.code = infos.keyAt(i);
							hData.time = friendValue;
							allData.add(hData);
						} else if (minusValue == null || friendValue > minusValue) {
							minusValue = friendValue;
							minusCode = infos.keyAt(i);
						}
					}
					infos.clear();
					int size2 = allData.size();
					
					boolean showLeader = false;
					if (size2 > 0) {
						// Sorted highest first, at most diff friends are appended, and their types
						// continue the board numbering; size 7 gives 8, 9 and 10. showLeader is
						// set when more friends remain or the board is already full.
						Collections.sort(allData, new RankComparator(this));
						if (diff > 0) {
							for (int i = 0; i < size2; i++) {
								if (i == diff) {
									showLeader = true;
									break;
								} else {
									hData = allData.get(i);
									hData.type = size + 1 + i;
									myRanks.add(hData);
								}
							}
						} else {
							showLeader = true;
						}
					}
					// size2 counts all friends above the user, not only those appended. With size
					// 7 and size2 2, the total is 9, so the user gets type 10.
					if (size + size2 < 10) {
						YuyouRecord p = new YuyouRecord();
						p.code = context.getUserCode();
						p.time = userValue;
						p.type = size + size2 + 1;
						myRanks.add(p);
					} else {
						// With size 7 and size2 5, types 8 to 10 were added. Then the last of
						// allData, the lowest friend above the user, gets type 11 and status 1,
						// and the user gets type 12 and status 2.
						if (size2 > 0 && showLeader) {
							hData = allData.get(size2 - 1);
							hData.type = size + size2;
							hData.status = 1;
							myRanks.add(hData);
							
							YuyouRecord p = new YuyouRecord();
							p.code = context.getUserCode();
							p.time = userValue;
							p.type = size + size2 + 1;
							p.status = 2;
							myRanks.add(p);
						} else {
							YuyouRecord p = new YuyouRecord();
							p.code = context.getUserCode();
							p.time = userValue;
							p.type = size + size2 + 1;
							p.status = 1;
							myRanks.add(p);
						}

						// A minusCode of 0 counts as no friend below the user.
						if (minusValue != null && minusCode != 0) {
							YuyouRecord mData = new YuyouRecord();
							mData.code = minusCode;
							mData.time = minusValue;
							mData.type = size + size2 + 2;
							mData.status = 2;
							myRanks.add(mData);
						}
					}
				} else {
					// With no other friends, the user follows the board directly and gets status 1
					// only when the board holds exactly 10.
					YuyouRecord p = new YuyouRecord();
					p.code = context.getUserCode();
					p.time = userValue;
					p.type = size + 1;
					if (size == 10) {
						p.status = 1;
					}
					myRanks.add(p);
				}
			}
		}
	}
	
}
