/*
 * Adapts the group chat list to the FaceKeep content table for one group and remaps seven raw
 * message types (401, 402, 403, 350, 354, 356, 357) to view types 37 to 43, which share one
 * display and background treatment. resolveContentType and releaseContent each spell out that
 * mapping, so both must stay in step with the seven constants. onInitialized appends seven
 * renderers to listItems, and releaseContent looks renderers up in that same list by mapped type.
 * addToUnacked filters rows into unackedMsgs by type, ack flag and reserve value, and
 * getMentionText builds its text from the last entry of that list.
 */
package com.cytanix.app.facekeep;

import android.content.Context;

import com.cytanix.app.facekeep.customer.CustomerGreenLayout;
import com.cytanix.app.facekeep.customer.CustomerLayout;
import com.cytanix.app.facekeep.customer.YubanRedItem;
import com.cytanix.app.yuxin.GroupChatAdapter;
import com.cytanix.app.yuxin.chatitem.AwardItem;
import com.cytanix.app.yuxin.chatitem.GiftItem;
import com.cytanix.app.yuxin.chatitem.PropertyListItem;
import com.cytanix.app.yuxin.chatitem.RichMessageItem;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.chat.ChatItemHolder;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.FacekeepTable;

public final class FaceKeepAdapter extends GroupChatAdapter {

	private final String tag = "FaceKeepAdapter";

	/**
	 * View types returned by resolveContentType; the trailing comment on each gives the raw type
	 * that maps to it. releaseContent repeats these numbers literally.
	 */
	private final int firstItemType = 37;// 401
	private final int secondItemType = 38;// 402
	private final int thirdItemType = 39;// 403
	private final int fourthItemType = 40;// 350
	private final int fifthItemType = 41;// 354
	private final int sixthItemType = 42;// 356
	private final int seventhItemType = 43;// 357

	public FaceKeepAdapter(Context context, ChatItemHost host, ChatParams params) {
		super(context, host, params);
	}

	@Override
	protected void initColumns() {

		// Rows come from the FaceKeep table for the current group only, ordered by date ascending
		// with _id breaking ties.
		contentUri = FacekeepTable.FaceKeep.CONTENT_URI;
		sortOrder = "date asc, _id asc";
		selection = "_group=" + chatParams.lGroup;
		// columns and columnAliases are parallel arrays, and each alias names the column at the
		// same index. Only the fourth entry, type, is renamed, to content_type, which is the key
		// setDisplayFlag and releaseContent read.
		columns = new String[] { "date", "isSend", "content", "type", "messageCode", "state", "reserve",
				"senderCode", "_group", "reserve2", "duration", "longitude", "latitude", "size", "msgProgress",
				"description", "title", "_id", "isRaw", "session", "isAck", "bAction", "strDesc", "linkCode",
				"linkName", "answer", "param", "scale", "surplus_fish", "uncollected_fish", "strGoal", "robName",
				"strAddr", "iTime", "lLink" };
		columnAliases = new String[] { "date", "isSend", "content", "content_type", "messageCode", "state",
				"reserve", "senderCode", "_group", "reserve2", "duration", "longitude", "latitude", "size",
				"msgProgress", "description", "title", "_id", "isRaw", "session", "isAck", "bAction", "strDesc",
				"linkCode", "linkName", "answer", "param", "scale", "surplus_fish", "uncollected_fish", "strGoal",
				"robName", "strAddr", "iTime", "lLink" };
		// These indexes point into the projection: 1 is isSend, 2 is content and 3 is type
		// (aliased content_type). Reordering the arrays means updating these indexes too.
		contentColumnIndex = 2;
		typeColumnIndex = 3;
		isSendColumnIndex = 1;
		projection = columns;
		projectionAliases = columnAliases;
		idSelection = "_id=";
	}

	@Override
	protected void onBindMessage(AbstractEasyMap map) {

	}
	
	@Override
	protected void setDisplayFlag(ThreadState thread, AbstractEasyMap cp, boolean before) {
		// The superclass sets its flags first. For the seven view types, the display value is then
		// overwritten based only on the date.
		super.setDisplayFlag(thread, cp, before);
		
		String type = cp.getString("content_type");
		String id = cp.getString("_id");
		String message = "setDateIsVisiable type:" + type + ", id:" + id;

		// The parsed content_type is compared with the seven view-type constants; a null or
		// non-numeric value makes parseInt throw before any flag is set.
		int valType = Integer.parseInt(cp.getString("content_type"));
		switch (valType) {
		
		case firstItemType:
		case secondItemType:
		case thirdItemType:
		case fourthItemType:
		case fifthItemType:
		case sixthItemType:
		case seventhItemType:
			// 只有带日期的消息才显示
			if (cp.getString("date") != null
					&& !cp.getString("date").trim().equals("")) {
				cp.putValue("display", "true");
			} else {
				cp.putValue("display", "false");
			}
			
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void bindContentBackground(ChatItemHolder holder, int position, int type, AbstractEasyMap map) {
		
		String message = "setContentViewBg, itemType:" + position;
		// The superclass background is applied first. For the seven view types the content layout
		// then loses its padding and background.
		super.bindContentBackground(holder, position, type, map);
		switch (type) {
		case firstItemType:
		case secondItemType:
		case thirdItemType:
		case fourthItemType:
		case fifthItemType:
		case sixthItemType:
		case seventhItemType:
			holder.contentLayout.setPadding(0, 0, 0, 0);
			holder.contentLayout.setBackgroundDrawable(null);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected int resolveContentType(int type) {
		// Example: raw type 354 returns fifthItemType (41). Any unlisted type, such as 355, falls
		// through to the superclass mapping.
		if (type == 401) {
			return firstItemType;
		} else if (type == 402) {
			return secondItemType;
		} else if (type == 403) {
			return thirdItemType;
		} else if (type == 350) {
			return fourthItemType;
		} else if (type == 354) {
			return fifthItemType;
		} else if (type == 356) {
			return sixthItemType;
		} else if (type == 357) {
			return seventhItemType;
		}
		return super.resolveContentType(type);
	}
	
	@Override
	public void releaseContent() {
		// A row whose type has no valid listItems index is skipped. Later rows
		// are still refreshed.
		for (int i=0; i < getCount(); i++) {
			// Every row is parsed, so a non-numeric content_type stops the loop with
			// NumberFormatException.
			int type = Integer.parseInt(getItemValue(i, "content_type"));
			// 未映射的类型直接作为列表项下标
			int newType = type;
			// Same raw-to-view mapping as resolveContentType. For example, raw 357 becomes 43, and
			// an unmapped 12 stays 12.
			if (type == 401) {
				newType = 37;
			} else if (type == 402) {
				newType = 38;
			} else if (type == 403) {
				newType = 39;
			} else if (type == 350) {
				newType = 40;
			} else if (type == 354) {
				newType = 41;
			} else if (type == 356) {
				newType = 42;
			} else if (type == 357) {
				newType = 43;
			}
			// 避免空指针
			if (listItems != null && newType >= 0 && newType < listItems.size()) {
				listItems.get(newType).refresh();
			}
		}
	}

	@Override
	protected void onInitialized() {
		// super.onInitialized runs first, so these seven renderers go after any entries it adds,
		// in this order.
		super.onInitialized();

		listItems.add(new YubanRedItem(this, host));
		listItems.add(new CustomerGreenLayout(this, host));
		listItems.add(new CustomerLayout(this, host));
		listItems.add(new GiftItem(this, host));
		listItems.add(new RichMessageItem(this, host));
		listItems.add(new AwardItem(this, host));
		listItems.add(new PropertyListItem(this, host));
	}

	@Override
	protected void addToUnacked(AbstractEasyMap map) {
		// type, isAck and reserve must each parse as numbers; a null or non-numeric value throws
		// before any filtering.
		int type = Integer.parseInt(map.getString("type"));
		int isAck = Integer.parseInt(map.getString("isAck"));
		long fish = Long.parseLong(map.getString("reserve"));
		
		boolean needToUnack = false;
		// A row is queued only when reserve is 9999, isAck is 0 and the type is one of the seven
		// listed. Example: type 304 with isAck 1 is not queued.
		if (fish == 9999L && isAck == 0) {
			switch (type) {
			case 0:
			case 8:
			case 101:
			case 104:
			case 107:
			case 108:
			case 304:
				needToUnack = true;
				break;
			default:
				break;
			}
		}

		if (needToUnack) {
			unackedMsgs.add(map);
		}

	}

	@Override
	public String getMentionText() {
		int unackedSize = unackedMsgs.size();
		// Only the last queued entry is checked. If its type is 304, the text joins reserve2, the
		// sender's display name in this group (looked up from senderCode) and description;
		// otherwise the superclass text is returned.
		if (unackedSize > 0) {
			AbstractEasyMap map = unackedMsgs.get(unackedSize - 1);
			int type = Integer.parseInt(map.getString("type"));
			if (type == 304) {
				long lSendCode = Long.parseLong(map
						.getString("senderCode"));
				String senderName = QuanGroupDao.getGroupDisplayName(
						host.getAppCore(), chatParams.lGroup,
						lSendCode);

				return map.getString("reserve2") + " " + senderName
						+ "发送了一条" + map.getString("description");
			}

		}
		return super.getMentionText();
	}
}
