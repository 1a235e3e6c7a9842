/*
 * Base for outbox data sources. Subclasses supply the broadcast action, cycle type and barb value,
 * and this class turns a received map into a list of outbox rows. handleLoadData walks the entry
 * list under key 651 and registers struct types on each entry before reading its four sub-maps. It
 * fills an OutboxItem whose label and fields depend on the action type, then wraps the list in a
 * Message with what 3. registerBroadAction and isCurrentBroadAction both use the subclass's
 * action, so an owner registers with it and then filters incoming broadcasts by it.
 */
package com.cytanix.app.circle.circlerank.outbox;

import android.content.Context;
import android.os.Message;

import cn.cytanix.nemo.logic.struct.ActionMsgData;
import cn.cytanix.nemo.logic.struct.ContentMsgData;
import cn.cytanix.nemo.logic.struct.WorkMsgData;
import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultMethodBundleTask;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlerank.data.OutboxItem;

import java.util.ArrayList;

public abstract class AbsOutboxModel {
	
	protected Context mContext;

	public AbsOutboxModel(Context context) {
		mContext = context;
	}
	
	protected abstract BroadcastAction getBroadcastAction();
	
	public abstract int getCycleType();
	
	public abstract int getBarb();

	/**
	 * Returns null when the outer map or its list is missing; an empty list still yields a what-3
	 * Message holding an empty result.
	 */
	public Message handleLoadData(CytanixMap cytanixMap) {
		Message message = null;
		CytanixMap am = cytanixMap.getCytanixMap(651);
		if (am == null) {
			return null;
		}
		ArrayList<CytanixMap> list = am.getList_CytanixMap(651);
		if (list == null) {
			return null;
		}
		ArrayList<OutboxItem> result = new ArrayList<OutboxItem>();
		for (CytanixMap map : list) {
			
			// Each addStructMap call comes before the getCytanixMap for the same key; keys 737 and
			// 738 are both paired with WorkMsgData.
			map.addStructMap(696, ContentMsgData.class);
			CytanixMap cCytanixMap = map.getCytanixMap(696);
			
			map.addStructMap(697, ActionMsgData.class);
			CytanixMap bCytanixMap = map.getCytanixMap(697);
			
			map.addStructMap(737, WorkMsgData.class);
			CytanixMap unCytanixMap = map.getCytanixMap(737);
			
			map.addStructMap(738, WorkMsgData.class);
			CytanixMap portraitCytanixMap = map.getCytanixMap(738);
			
			OutboxItem item = new OutboxItem();
			// Without the content sub-map the item keeps default action fields but can still get
			// sender fields below.
			if (cCytanixMap != null) {
				item.actionType = (int) cCytanixMap.getLong(777);
				item.returnCode = (int) cCytanixMap.getLong(682);
				item.contentCode = cCytanixMap.getLong(-32758);
				item.entityCode = cCytanixMap.getLong(673);
				item.templateCode = (int) cCytanixMap.getLong(280);
				item.articleCode = (int) cCytanixMap.getLong(292);
				
				switch (item.actionType) {
				case 1:
					item.actionName = "发布";
					if (portraitCytanixMap != null)
						item.time = DateUtil.getChatDate(portraitCytanixMap.getLong(-31740));
					break;
				case 2:
					item.actionName = "添加图片";
					break;
				case 3:
					// Type 3 splits in two: only when -30446 holds 16 and -30445 holds 32 does it
					// take the first label and also record module and type, and its inner break
					// leaves the switch; otherwise it falls through to the second label.
					if (unCytanixMap != null && unCytanixMap.getLong(-30446) == 16L
							&& unCytanixMap.getLong(-30445) == 32L) {
						item.actionName = "送鱼";
						item.module = (int) unCytanixMap.getLong(-30446);
						item.type = (int) unCytanixMap.getLong(-30445);
						item.targetName = unCytanixMap.getString(-32764);
						item.time = DateUtil.getChatDate(unCytanixMap.getLong(-31740));
						item.targetCode = unCytanixMap.getLong(-32750);
						break;
					}
					item.actionName = "评论";
					if (unCytanixMap != null) {
						item.targetName = unCytanixMap.getString(-32764);
						item.time = DateUtil.getChatDate(unCytanixMap.getLong(-31740));
						item.targetCode = unCytanixMap.getLong(-32750);
					}
					break;
				case 4:
					if (bCytanixMap != null) {
						// A zero under 662 picks the first label; any other value picks the second
						// with a suffix chosen by returnCode, e.g. 539 appends the over-limit
						// note, and codes other than 555, 538, 539 and 542 add nothing.
						if (bCytanixMap
								.getLong(662) == 0L) {
							item.actionName = "点赞";
						} else {
							item.actionName = "摸崽";
							if (item.returnCode == 555) {
								item.actionName += "(鱼崽已养成、弃养或下架)";
							} else if (item.returnCode == 538) {
								item.actionName += "(不能抚摸自己的鱼崽)";
							} else if (item.returnCode == 539) {
								item.actionName += "(抚摸次数超过最大次数)";
							} else if (item.returnCode == 542) {
								item.actionName += "(鱼数不够)";
							}
						}
						// Type 4 sets the time in both branches, but only when the action sub-map
						// exists.
						item.time = DateUtil.getChatDate(bCytanixMap
								.getLong(-31740));
					}
					break;
				default:
					break;
				}
			}
			
			// Sender fields are filled from the portrait sub-map whatever the action type is, even
			// when the content sub-map was missing.
			if (portraitCytanixMap != null) {
				item.senderName = portraitCytanixMap.getString(-32764);
				item.senderCode = portraitCytanixMap.getLong(-32750);
				item.accountCode = portraitCytanixMap.getLong(290);
			
				CytanixMap sexCytanixMap = portraitCytanixMap.getCytanixMap(650);
				// The long under 647 is narrowed to a byte.
				if (sexCytanixMap != null)
					item.sex = (byte) sexCytanixMap.getLong(647);
			}
			
			result.add(item);
		}
		message = new Message();
		// OutboxActivity.broadcastCallback treats what 3 as a full list replacement.
		message.what = 3;
		message.obj = result;
		
		return message;
	}
	
	public final boolean isCurrentBroadAction(BroadcastAction action) {
		return getBroadcastAction().isCurrentAction(action);
	}
	
	public final void registerBroadAction(long uniqueId) {
		BroadcastAction action = getBroadcastAction();
		// A null action skips registration with no error.
		if (action != null) {
			CytanixBroadCastManager.getInstance().getBroadCastManager(mContext, uniqueId)
				.registerBroad(action, DefaultMethodBundleTask.class, true, 1);
		}
	}
}
