/*
 * Builds a letter index of a room's members. execute reads the member rows and keeps only the ids
 * in memberIds. It works out each member's shown name and sort key, then files the entry in a
 * bucket keyed by the first character of that key. Each bucket is sorted, and IndexPublisher2 is
 * then posted to swap the buckets into publishedBuckets and notify the listener. Members without a
 * name start IndexNameResolveCallback, and a stored count below the room limit starts
 * LimitRefreshCallback; both can restart loader, which reruns execute.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;
import android.util.SparseArray;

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
import java.util.Collections;

/**
 * 群或者球队的成员索引构建器
 */
public final class MemberIndexer implements ControlAction {

	AppCore context;
	/**
	 * Runs this object's execute; the helper callbacks call start on it to rebuild the index.
	 */
	RunControlHelper loader;
	long roomId;
	private String selection;
	private ArrayList<Long> memberIds;
	VoidCallback listener;
	
	//key是名字首字母， 一个集合中存着以这个字母为首的成员条目
	SparseArray<ArrayList<IndexEntry>> indexBuckets;
	SparseArray<ArrayList<IndexEntry>> publishedBuckets;

	//这个队列中存着无名字的成员ID
	ArrayList<Long> noNameIds;
	/**
	 * Holds ids whose player detail was still blank after IndexNameResolveCallback;
	 * IndexCheckCallback works on them.
	 */
	ArrayList<Long> pendingIds;
	
	private RunControlHelper nameLoader;
	RunControlHelper checkLoader;
	private RunControlHelper limitLoader;
	/**
	 * Taken from the room record's width; it stays 0 when no record exists.
	 */
	int memberLimit;

	public MemberIndexer(AppCore context, long roomId, String selection, ArrayList<Long> memberIds, VoidCallback listener) {
		this.context = context;
		this.roomId = roomId;
		this.selection = selection;
		this.memberIds = memberIds;
		this.listener = listener;
		this.loader = new RunControlHelper(context, this);
		this.indexBuckets = new SparseArray<ArrayList<IndexEntry>>();
		this.publishedBuckets = new SparseArray<ArrayList<IndexEntry>>();
		this.noNameIds = new ArrayList<Long>();
		this.pendingIds = new ArrayList<Long>();
		
		Record r = QuanGroupDao.getGroupForMemberDelete(context, roomId);
		if (r != null) {
			memberLimit = r.width;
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
		indexBuckets.clear();
		noNameIds.clear();
		pendingIds.clear();
		publishedBuckets.clear();
	}
	
	public final SparseArray<ArrayList<IndexEntry>> getPublishedBuckets() {
		return publishedBuckets;
	}
	
	@Override
	public final void execute() {
		indexBuckets.clear();
		noNameIds.clear();
		
		Cursor cursor = null; 
		try {
			// 群或者球队里面的所有成员，排序只是为了去除重复而已
			String[] projection = {"lMemberCode",
					"strName",
					"bNameFlag"};
			// Ordering by lMemberCode puts duplicate rows for one member next to each other, which
			// the preMemberId check below depends on.
			cursor = context.getContentResolver().query(QuanChats.RoomMember.getMemberUri(roomId),
					projection, selection, null, "lMemberCode asc");

			if (cursor != null && cursor.moveToFirst()) {
				long preMemberId = 0;
				long currentMemberId;
				do {
					currentMemberId = cursor.getLong(0);
					
					if (memberIds.contains(currentMemberId)) {
						//构建一个条目
						IndexEntry entry = new IndexEntry(this);
						entry.memberId = currentMemberId;
						
						String displayName;
						String sortKey;
						DetailInfo partnerDetailInfo = context.getOrCreateDetailInfo(entry.memberId);
						// A blank friend-detail name gives an empty name and a '#' key, and queues
						// the id for lookup.
						if (StringHelper.isBlank(partnerDetailInfo.content)) {
							displayName = "";
							sortKey = "#";
							noNameIds.add(entry.memberId);
						} else {
							displayName = partnerDetailInfo.content;
							sortKey = partnerDetailInfo.footer;
						}

						if (partnerDetailInfo.visible != null) {
							entry.hasRemark = partnerDetailInfo.visible;
						}

						String name = cursor.getString(1);
						boolean hasSelfName = !StringHelper.isBlank(name);
						// Column 2 is read as a short and narrowed to a byte; any non-zero value
						// lets the member's own room name be shown.
						boolean allow = (byte) cursor.getShort(2) != 0;
						// The own-name branch leaves sortKey unset for the pinyin fallback below;
						// otherwise the detail title takes priority over the friend-detail name.
						if (hasSelfName && allow) {
							entry.displayName = name;
						} else {
							if (StringHelper.isBlank(partnerDetailInfo.title)) {
								entry.displayName = displayName;
								entry.sortKey = sortKey;
							} else {
								entry.displayName = partnerDetailInfo.title;
								entry.sortKey = partnerDetailInfo.subtitle;
							}

							// A null enabled flag queues the id even when a name was found, so an
							// id can appear twice in noNameIds.
							if (partnerDetailInfo.enabled == null) {
								noNameIds.add(entry.memberId);
							}
						}
						
						if (StringHelper.isBlank(entry.sortKey)) {
							entry.sortKey = DateUtils.getPinyinInitial(entry.displayName);
						}

						// SparseArray keeps its keys in ascending order, so 65536, which is above
						// any char value, puts nameless members last, while '#' (35) sorts before
						// 'A' (65).
						if (StringHelper.isBlank(entry.displayName)) {
							//名字为空时，用超出字符范围的值作为IndexKey，让其排在最后
							entry.indexKey = 65536;
						} else {
							// For example, a sortKey starting with 'L' gives key 76, so that
							// member joins bucket 76.
							entry.indexKey = entry.sortKey.charAt(0);
						}
						
						//从集合里面找出
						ArrayList<IndexEntry> bucket = indexBuckets.get(entry.indexKey);
						if (bucket == null) {
							bucket = new ArrayList<IndexEntry>();
							indexBuckets.put(entry.indexKey, bucket);
						}
						// A repeated id is deleted from the room's stored members instead of being
						// indexed twice; the first row stays in its bucket.
						if (entry.memberId == preMemberId) {
							QuanGroupDao.removeRoomMember(context, roomId, entry.memberId);
						} else {
							bucket.add(entry);
							preMemberId = entry.memberId;
						}
					}
					
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String msg = "setByMember:" + e;
			// Any failure ends the run here, before sorting, helper starts and publishing, so the
			// listener is not called for this run.
			return;
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		
		//组内排序
		int N = indexBuckets.size();
		for (int i = 0; i < N; i++) {
			ArrayList<IndexEntry> bucket = indexBuckets.valueAt(i);
			if (bucket.size() > 1) {
				// Within a bucket, entries are ordered by the full sortKey string.
				Collections.sort(bucket, new NameComparator3(this));
			}
		}

		// 有些成员的名字没找到，尝试去请求
		if (noNameIds.size() > 0) {
			if (nameLoader == null) {
				nameLoader = new RunControlHelper(context, new IndexNameResolveCallback(this));
			}
			nameLoader.start();
		}
		
		int count = QuanGroupDao.getMemberCount(context, roomId);
		// When fewer members are stored than memberLimit, LimitRefreshCallback checks again and
		// may sync the room.
		if (memberLimit > count) {
			if (limitLoader == null) {
				limitLoader = new RunControlHelper(context, new LimitRefreshCallback(this));
			}
			limitLoader.start();
		}
		
		loader.getHandler().post(new IndexPublisher2(this));
	}
	
	/**
	 * load
	 */
	public final void reload() {
		loader.start();
	}
}
