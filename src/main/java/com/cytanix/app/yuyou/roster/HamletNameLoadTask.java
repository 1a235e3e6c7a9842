/*
 * Takes every id queued in pendingNames and fills missing names from EntityDao into the params of
 * the masked id. If any name was found it restarts the list loader, and it passes raw ids that
 * still have no name to HamletRetryTask.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.data.EntityDao;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RequestParams;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class HamletNameLoadTask implements ControlAction {

	final HamletList list;
	
	HamletNameLoadTask(HamletList list) {
		this.list = list;
	}
	
	@Override
	public final void execute() {
		ArrayList<Long> temp = new ArrayList<Long>();
		temp.addAll(list.pendingNames);
		list.pendingNames.clear();
		
		// The loop stops once 200 ids have a name; ids after that point are neither filled nor
		// queued for retry in this run.
		int index = 0, max = 200;
		long id;
		
		for (long rawId : temp) {
			if (index == max) {
				break;
			}
			// 清除第 19~33 位
			id = ~0x3fff80000L & rawId;
			RequestParams newTalk = list.context.getOrCreateRequestParams(id);
			
			if (StringHelper.isBlank(newTalk.name)) {
				EntityDao.fillEntityObj(list.context, id, newTalk);
			}
			if (StringHelper.isBlank(newTalk.name)) {
				// The unmasked rawId is queued, so the retry task looks up the original id rather
				// than the masked one.
				list.pendingRetry.add(rawId);
			} else {
				index++;
			}
		}
		if (index > 0) { // 刷新可显示名字
			list.loader.start();
		}
		if (list.pendingRetry.size() > 0) { // 仍缺名字的交给重试任务
			if (list.retryLoader == null)
				list.retryLoader = new RunControlHelper(list.context, new HamletRetryTask(list));
			list.retryLoader.start();
		}
	}
}
