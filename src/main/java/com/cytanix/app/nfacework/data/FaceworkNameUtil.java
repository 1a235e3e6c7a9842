/*
 * Looks up names in the local WorkChatDb tables, keyed by the group code after BitFields.clearLow.
 * When the local value is empty, each method asks WorkChatSync.updateWorkerBook to refresh it and
 * queries again only if that call returns 0. getGroupName adds two more fallbacks so it never
 * returns a blank name, while getDisplayName can still return null or empty.
 */
package com.cytanix.app.nfacework.data;

import android.content.Context;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.Summary;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

/**
 * 群及成员的显示名
 *
 */
public final class FaceworkNameUtil {

	/**
	 * 获取人的名字，本地没有时先从网络更新再查询
	 * @param app 用于获取数据库对象
	 * @param entity 群内的记录
	 * @return 名字
	 */
	public static final String getDisplayName(CytanixApplication app, ClockRecord entity) {
		
		long groupCode = BitFields.clearLow(entity.groupCode);
		
		String ret = WorkChatDb.queryWataName((Context) app, groupCode, entity.deptCode, entity.wataCode);
		// Only a 0 result from the refresh leads to the second query; any other result returns the
		// null or empty name as is.
		if ((ret == null || ret.equals("")) && new WorkChatSync(app).updateWorkerBook(entity, 2051) == 0) {
			
			ret = WorkChatDb.queryWataName((Context) app, groupCode, entity.deptCode, entity.wataCode);
		}
		
		return ret;
	}
	
	/**
	 * 获取名字，本地没有时先从网络更新，仍没有则使用成员的显示名或用户的code
	 * @param app 用于获取数据库对象
	 * @param groupCode 目标群的code
	 * @param userCode 目标用户的code
	 * @return 名字
	 */
	public static final String getGroupName(AppCore app, long groupCode, long userCode) {
		
		long group = BitFields.clearLow(groupCode);
		
		Summary summary = WorkChatDb.queryWorkerBook(app, group, userCode);
		if (summary.label == null || "".equals(summary.label)) {
			
			WorkChatSync sync = new WorkChatSync(app);
			// The sync call takes a record, so one is built holding the full, uncleared group code
			// and the user code.
			ClockRecord entity = new ClockRecord();
			entity.groupCode = groupCode;
			entity.memberCode = userCode;
			
			if (sync.updateWorkerBook(entity, 2050) == 0) {
				
				summary = WorkChatDb.queryWorkerBook(app, group, userCode);
			}
		}
		
		// Fallback order is the member display name from QuanGroupDao, given the full group code,
		// then the user code in decimal, so user 12345 gives "12345".
		if (StringHelper.isBlank(summary.label)) {
			
			summary.label = QuanGroupDao.getMemberDisplayName(app, groupCode, userCode, true);
			if (StringHelper.isBlank(summary.label)) {
				
				summary.label = userCode + "";
			}
		}
		
		return summary.label;
	}
}
