/*
 * Loads a room's members as a flat list in ascending member id order. execute resolves each row's
 * shown name and sort key the same way MemberIndexer does, can mark members hidden, and posts
 * ListPublisher2 to publish the list and notify the listener. Missing names start
 * MemberNameResolveCallback, and a stored count below the room limit starts MemberLimitCallback;
 * both can restart loader, which reruns execute.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;

import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;

/**
 * 群或者球队的成员列表加载器
 */
public final class MemberListLoader implements ControlAction {

	AppCore context;
	RunControlHelper loader;
	long roomId;
	private String selection;
	VoidCallback listener;
	
	ArrayList<MemberItem> members;
	ArrayList<MemberItem> publishedMembers;

	//这个队列中存着无名字的成员ID
	ArrayList<Long> noNameIds;
	ArrayList<Long> pendingIds;
	
	private RunControlHelper nameLoader;
	RunControlHelper checkLoader;
	private RunControlHelper limitLoader;
	int memberLimit;
	/**
	 * roomKind, memberLimit and role come from the room record and stay 0 when no record exists.
	 */
	private int roomKind;
	private boolean filterEnabled;
	private long selfId;
	private int role;

	public MemberListLoader(AppCore context, long roomId, String selection, boolean filterEnabled, VoidCallback listener) {
		this.context = context;
		this.roomId = roomId;
		this.selection = selection;
		//群成员列表中是否根据身份过滤掉一部分成员。这部分成员不可选
		this.filterEnabled = filterEnabled;
		this.listener = listener;
		this.loader = new RunControlHelper(context, this);
		this.members = new ArrayList<MemberItem>();
		this.publishedMembers = new ArrayList<MemberItem>();
		this.noNameIds = new ArrayList<Long>();
		this.pendingIds = new ArrayList<Long>();
		
		this.selfId = context.getAccountCode();
		Record r = QuanGroupDao.getGroupForMemberDetail(context, roomId);
		if (r != null) {
			this.roomKind = r.flag;
			this.memberLimit = r.width;
			// Operator precedence makes this (kind >> 2) & 3, which is bits 2 and 3; for example,
			// kind 12 (binary 1100) gives role 3, and kind 8 gives role 2.
			this.role = (byte) (r.kind >> 2 & 0x03);
		}
		
	}
	
	/** 按身份把成员标记为不可选 */
	private void markHiddenIfNeeded(Cursor cursor, MemberItem item) {
		// Role 2 hides every member passed in; otherwise a member is hidden only when its bRole
		// column (index 4) is 0. Nothing here ever clears hidden.
		if (role == 2) {
			item.hidden = true;
		} else if (cursor.getInt(4) == 0) {
			item.hidden = true;
		}
	}
	
	public final void clearAll() {
		loader.stop();
		if (nameLoader != null) {
			nameLoader.stop();
		}
		if (checkLoader != null) {
			checkLoader.stop();
		}
		if (limitLoader != null) {
			limitLoader.stop();
		}
		members.clear();
		noNameIds.clear();
		pendingIds.clear();
		publishedMembers.clear();
	}
	
	public final ArrayList<MemberItem> getPublishedMembers() {
		return publishedMembers;
	}
	
	@Override
	public final void execute() {
		members.clear();
		noNameIds.clear();
		
		Cursor cursor = null; 
		try {
			// 群或者球队里面的所有成员，排序只是为了去除重复而已
			String[] projection = {"lMemberCode", "strName", "bNameFlag",
					"sData", "bRole", "bRoleEx"};
			// Ordering by lMemberCode puts duplicate rows for one member side by side for the
			// preMemberId check.
			cursor = context.getContentResolver().query(QuanChats.RoomMember.getMemberUri(roomId),
					projection, selection, null, "lMemberCode asc");

			if (cursor != null && cursor.moveToFirst()) {
				long preMemberId = 0;
				do {
					//构建一个条目
					MemberItem item = new MemberItem(this);
					item.memberId = cursor.getLong(0);
					
					String displayName;
					String sortKey;
					DetailInfo partnerDetailInfo = context.getOrCreateDetailInfo(item.memberId);
					if (StringHelper.isBlank(partnerDetailInfo.content)) {
						displayName = "";
						sortKey = "#";
						noNameIds.add(item.memberId);
					} else {
						displayName = partnerDetailInfo.content;
						sortKey = partnerDetailInfo.footer;
					}

					if (partnerDetailInfo.visible != null) {
						item.hasRemark = partnerDetailInfo.visible;
					}

					String name = cursor.getString(1);
					boolean hasSelfName = !StringHelper.isBlank(name);
					// When this narrowed flag is non-zero and the own name is not blank, that name
					// is shown and sortKey is left for the pinyin fallback.
					boolean allow = (byte) cursor.getShort(2) != 0;
					if (hasSelfName && allow) {
						item.displayName = name;
					} else {
						if (StringHelper.isBlank(partnerDetailInfo.title)) {
							item.displayName = displayName;
							item.sortKey = sortKey;
						} else {
							item.displayName = partnerDetailInfo.title;
							item.sortKey = partnerDetailInfo.subtitle;
						}

						// A null enabled flag queues the id even when a name was found, so it may
						// appear twice.
						if (partnerDetailInfo.enabled == null) {
							noNameIds.add(item.memberId);
						}
					}
					
					if (StringHelper.isBlank(item.sortKey)) {
						item.sortKey = DateUtils.getPinyinInitial(item.displayName);
					}
					
					item.data = cursor.getInt(3);
					
					//如果勾选过滤就要根据群的类型和成员身份排除一些成员
					if (filterEnabled && item.memberId != selfId) {
						// bRoleEx (index 5) decides whether the role check runs: kind 36 runs it
						// when bRoleEx is 0, kinds 27 and 28 whenever it is not 1, and other kinds
						// always. For example, kind 27, bRoleEx 2, role 0 and bRole 0 give hidden.
						if (roomKind == 36) {
							int subHasPaid = cursor.getInt(5);
							if (subHasPaid == 0) {
								markHiddenIfNeeded(cursor, item);
							}
						} else if (roomKind == 27 || roomKind == 28) {
							int subHasPaid = cursor.getInt(5);
							if (subHasPaid != 1) {
								markHiddenIfNeeded(cursor, item);
							}
						} else {
							markHiddenIfNeeded(cursor, item);
						}
					}
					
					// A repeated id is removed from the stored room members instead of being
					// listed twice; hidden members are still added.
					if (item.memberId == preMemberId) {
						QuanGroupDao.removeRoomMember(context, roomId, item.memberId);
					} else {
						members.add(item);
						preMemberId = item.memberId;
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String msg = "setByMember:" + e;
			// On any exception the run ends before the helpers start or the list is published, so
			// the listener is not called.
			return;
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		
		// 有些成员的名字没找到，尝试去请求
		if (noNameIds.size() > 0) {
			if (nameLoader == null) {
				nameLoader = new RunControlHelper(context, new MemberNameResolveCallback(this));
			}
			nameLoader.start();
		}
		
		int count = QuanGroupDao.getMemberCount(context, roomId);
		// A stored count below memberLimit starts MemberLimitCallback, which checks again and may
		// sync the room.
		if (memberLimit > count) {
			if (limitLoader == null) {
				limitLoader = new RunControlHelper(context, new MemberLimitCallback(this));
			}
			limitLoader.start();
		}
		
		loader.getHandler().post(new ListPublisher2(this));
	}
	
	/**
	 * load
	 */
	public final void reload() {
		loader.start();
	}
}
