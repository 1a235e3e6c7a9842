/*
 * Loads the members of one room from the content provider into MemberItem objects. Each display
 * name comes from the room nickname, the cached note or the profile. The items are then sorted,
 * given letter headers and returned directly. Members lacking data are queued in pendingIds.
 * PendingMemberLoader, MemberCheckCallback and ZeroCountListener run on lazily created helpers and
 * restart the requester helper, stored as owner, when new data arrives.
 */
package com.cytanix.util.yuyou.select;

import android.database.Cursor;

import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;
import java.util.Collections;

public final class RoomMemberSelector {
	
	AppCore host;
	/**
	 * The requester helper that follow-up steps restart. It may be null, and each of them checks
	 * for that.
	 */
	RunControlHelper owner;
	private ArrayList<MemberItem> items;
	long roomId;
	private String memberFilter;
	
	ArrayList<Long> pendingIds;
	private RunControlHelper profileTask;
	ArrayList<Long> loadedIds;
	RunControlHelper loadTask;
	private RunControlHelper countTask;
	/**
	 * Group size read at construction and compared with the stored member count to decide whether
	 * a room sync is needed.
	 */
	int memberCount;

	public RoomMemberSelector(AppCore host, RunControlHelper requester, long roomId, String memberFilter) {
		this.host = host;
		this.owner = requester;
		this.roomId = roomId;
		this.memberFilter = memberFilter;
		
		items = new ArrayList<MemberItem>();
		pendingIds = new ArrayList<Long>();
		loadedIds = new ArrayList<Long>();
		
		memberCount = QuanGroupDao.getGroupNum(host, roomId);
	}
	
	public void clear() {
		if (profileTask != null) {
			profileTask.stop();
		}
		if (loadTask != null) {
			loadTask.stop();
		}
		if (countTask != null) {
			countTask.stop();
		}
		
		items.clear();
		pendingIds.clear();
		loadedIds.clear();
	}
	
	/**
	 * Returns the internal items list itself, so a later call or clear changes what the caller
	 * holds.
	 */
	public ArrayList<MemberItem> loadMembers() {
		this.items.clear();

		Cursor cursor = null;
		String[] projection = new String[]{"lMemberCode", "strName", "bNameFlag"};
		// Rows come ordered by member code, so repeated codes are adjacent for the duplicate check
		// below.
		String sortOrder = "lMemberCode asc";
		try {
			cursor = host.getContentResolver().query(QuanChats.RoomMember.getMemberUri(roomId), projection, memberFilter, null, sortOrder);
			long memberLong = 0;
			if (cursor != null && cursor.moveToFirst()) {
				do {
					MemberItem item = new MemberItem(this);
					item.productCode = cursor.getLong(0);
					DetailInfo detailInfo = host.getOrCreateDetailInfo(item.productCode);
					String lastName;
					String lastLetter;
					// With no profile, the fallback name is empty and the letter is '#', and the
					// code is queued.
					if (StringHelper.isBlank(detailInfo.content)) {
						lastName = "";
						lastLetter = "#";
						pendingIds.add(item.productCode);
					} else {
						lastName = detailInfo.content;
						lastLetter = detailInfo.footer;
					}
					
					if (detailInfo.visible != null) {
						item.enabled = detailInfo.visible;
					}
					
					String roomNickname = cursor.getString(1);
					// The room nickname is used only when it is non-blank and column 2, read as a
					// short and cut to a byte, is non-zero. alternateName then stays unset and is
					// derived below.
					if (!StringHelper.isBlank(roomNickname) && (byte) cursor.getShort(2) != 0) {
						item.productName = roomNickname;
					} else {
						if (StringHelper.isBlank(detailInfo.title)) {
							item.productName = lastName;
							item.alternateName = lastLetter;
						} else {
							item.productName = detailInfo.title;
							item.alternateName = detailInfo.subtitle;
						}
						
						// FriendSelector sets enabled to true when it writes title and subtitle,
						// so null means no note was stored yet. Such a member is queued, possibly
						// a second time.
						if (detailInfo.enabled == null) {
							pendingIds.add(item.productCode);
						}
					}
					
					if (StringHelper.isBlank(item.alternateName)) {
						item.alternateName = DateUtils.getPinyinInitial(item.productName);
					}
					
					// A member with no display name gets a fixed placeholder text as its letter,
					// so all such members group together under it.
					if (StringHelper.isBlank(item.productName)) {
						item.letter = "正在获取...";
					} else {
						item.letter = item.alternateName.charAt(0) + "";
					}
					
					// A repeated row is not added to items; its stored copy is deleted.
					if (item.productCode != memberLong) {
						memberLong = item.productCode;
						this.items.add(item);
						continue;
					} else {
						QuanGroupDao.removeRoomMember(host, roomId, item.productCode);
						continue;
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String tag = "setByMember:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		// Sorting and profile loading run only when some member was read.
		if (this.items.size() > 0) {
			sortAndMarkHeaders();
			if (pendingIds.size() > 0) {
				if (profileTask == null) {
					profileTask = new RunControlHelper(host, new PendingMemberLoader(this));
				}
				profileTask.start();
			}
		}
		
		// If the group reports more members than are stored, ZeroCountListener rechecks and may
		// sync the room.
		if (memberCount > QuanGroupDao.getMemberCount(host, roomId)) {
			if (countTask == null) {
				countTask = new RunControlHelper(host, new ZeroCountListener(this));
			}
			countTask.start();
		}
		
		return items;
	}
	
	/**
	 * Sorts with NameComparator, so empty alternateNames go last. It then sets header on the first
	 * item of each run of equal letters; letters a, a, b give headers at positions 0 and 2.
	 */
	private void sortAndMarkHeaders() {
		if (this.items.size() > 1) {
			Collections.sort(items, new NameComparator(this));
		}
		
		String lastLetter = null;
		MemberItem item;
		for (int i = 0, size = items.size(); i < size; i++) {
			item = items.get(i);
			if (lastLetter == null || !lastLetter.equals(item.letter)) {
				lastLetter = item.letter;
				item.header = true;
			}
		}
	}

}
