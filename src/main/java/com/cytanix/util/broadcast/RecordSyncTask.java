/*
 * Handles one index range of a record page that RecordSync has already stored, on the context
 * thread pool. The first loop makes sure each record has a nickname, fetching the player when none
 * is stored locally, and writes a recommend notice for records with codeA 1 and codeC 0. The
 * second loop refreshes avatar files that are missing and whose icon flag is 1. Tasks for the same
 * page can run at once, so the recommend check and insert happen under DateUtils.LOCK.
 */
package com.cytanix.util.broadcast;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.struct.message3.SourceNotice;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

import java.io.File;
import java.util.ArrayList;

final class RecordSyncTask implements Runnable {
	
	final RecordSync owner;
	final int start;
	final int end;
	/**
	 * Shared with the other tasks of the same page; this task reads only indices start through end
	 * - 1.
	 */
	final ArrayList records;

	RecordSyncTask(RecordSync owner, int start, int end, ArrayList records) {
		this.owner = owner;
		this.start = start;
		this.end = end;
		this.records = records;
	}

	@Override
	public final void run() {
		// Any exception ends the task and skips the rest of the range, including the avatar loop.
		try {
			//其余同步
			for (int i = start, len = end; i < len; ++i) {
				MessageRecord mr = (MessageRecord) records.get(i);
				
				String name = FriendDataHelper.getPlayerNickname(owner.context, mr.id);
				if (StringHelper.isBlank(name)) {
					PlayerBase player = new PlayerBase(mr.id);
					new PlayerSync(owner.context).syncPlayer(player);
					name = player.nickname;
				}
				
				// A notice is written only when a non-blank name came from local data or from the
				// fetched player.
				if (mr.codeA == 1 && mr.codeC == 0) {
					if (!StringHelper.isBlank(name)) {
						SourceNotice sn = new SourceNotice(mr.id, 4);
						sn.label = name;
						arrivedApply(owner.context, sn);
					}
				}
			}
			
			for (int i = start, len = end; i < len; ++i) {
				MessageRecord mr = (MessageRecord) records.get(i);
				String path = AppStorage.getBasePath(owner.context, mr.id);
				// The avatar is refreshed only when the file is missing and the stored icon flag
				// is 1.
				if (!new File(path).exists()) {
					//头像文件不存在,所以需要重新下载头像
					int iImage = FriendDataHelper.getPlayerIconFlag(owner.context, mr.id);
					if (iImage == 1) {
						new PlayerSync(owner.context).refreshHead(mr.id, false);
					}
				}
			}
		} catch (Exception e) {
			final String tag = "takePlayer, RESULT_EXCEPTION Exception ";
			String message = tag + e;
		}
	}
	
	/**
	 * 写入加粉推荐记录
	 */
	protected void arrivedApply(AppCore ctx, SourceNotice sn) {
		// When the source already has records, any pending recommend is removed instead of a new
		// one being added.
		if (FriendDataHelper.getRecordCount(ctx, sn.sourceId) > 0) {
			ContactDao.removeRecommend(ctx, sn.sourceId);
		} else {
			ContentResolver resolver = ctx.getContentResolver();
			Uri uri = Friends.RecordRecommend.CONTENT_URI;
			String selection = "lCode=" + sn.sourceId;
			
			// Holding the lock makes the count check and the insert one step for every caller
			// using DateUtils.LOCK, so parallel tasks cannot both insert the same code.
			synchronized (DateUtils.LOCK) {
				if (ContactDao.queryCount(resolver, uri, selection) <= 0) {
					ContentValues values = new ContentValues();
					values.put("strName", sn.label);
					values.put("strInfo", sn.sourceText);
					values.put("iFlag", sn.sourceType);
					values.put("hasRead", 0);
					values.put("lCode", sn.sourceId);
					try {
						resolver.insert(uri, values);
						
						// Tab 5 is switched only after the insert succeeds; a failed insert skips
						// the switch.
						new OperationBase(ctx).switchMainTab(5);
					} catch(Exception e) {
						// 插入失败时忽略
					}
				}
			}
		}
	}
}
