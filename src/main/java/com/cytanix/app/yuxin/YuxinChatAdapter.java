/*
 * Extends the shared chat adapter: it maps raw message types to local content types for
 * backgrounds and view types, registers the item renderers, and forwards sending and code
 * resolution to injected helpers. It also keeps a list of CameraFrame summaries, which
 * onBeforeReload empties, onMessageAdded fills and SortItemsTask sorts after each load; startLoad,
 * isMentionVisible and RemoveItemTask then read or change that list.
 */
package com.cytanix.app.yuxin;

import android.content.Context;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.chatitem.AnyfisherItem;
import com.cytanix.app.yuxin.chatitem.GuestListItem;
import com.cytanix.app.yuxin.chatitem.LetterListItem;
import com.cytanix.app.yuxin.chatitem.TeacherItem;
import com.cytanix.app.yuxin.chatitem.TowerInviteItem;
import com.cytanix.app.yuxin.chatitem.TowerMsgItem;
import com.cytanix.app.yuxin.chatitem.TradeFriItem;
import com.cytanix.app.yuxin.chatitem.YubaoItem;
import com.cytanix.app.yuxin.chatitem.YuzaiItemAdapter;
import com.cytanix.app.yuxin.data.MessageSender;
import com.cytanix.app.yuxin.tradefri.CodeResolver;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.ChatAdapter;
import com.cytanix.util.chat.ChatItemHolder;
import com.cytanix.util.chat.face.FaceUtils;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.ChatMessageDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class YuxinChatAdapter extends ChatAdapter implements MessageSender, CodeResolver {

	/**
	 * Local content type codes returned by resolveContentType and tested by bindContentBackground
	 * and getContentDescription.
	 */
	private final int bubbleType = 10;
	private final int plainType = 11;
	private final int sideType = 12;
	private final int stickerType = 13;
	private final int pictureType = 14;
	private final int fishType = 15;
	private final int redPacketType = 16;
	private final int shareType = 17;
	private final int cardType = 18;
	
	/**
	 * Holds one frame per added message: left is the row _id, top the longitude, right the
	 * duration and bottom the latitude.
	 */
	List<CameraFrame> items;
	/**
	 * Ids dismissed through RemoveItemTask; isMentionVisible treats them as visible even after
	 * their frame is gone.
	 */
	Set<Integer> removedIds = new HashSet<Integer>();

	private MessageSender listener;
	private CodeResolver tradefriListener;

	public YuxinChatAdapter(Context context, ChatItemHost host, ChatParams params,
			MessageSender sender, CodeResolver resolver) {
		super(context, host, params);
		this.listener = sender;
		tradefriListener = resolver;
	}

	@Override
	public int send(long senderCode, long receiverCode, int groupIndex, long groupCode, int sType,
			String content) {
		// Returns 0 when no sender was supplied.
		return listener != null ? listener.send(senderCode, receiverCode, groupIndex, groupCode, sType, content) : 0;
	}

	@Override
	public String getContentDescription(int type, int position) {
		if (type == plainType) {
			// split takes a regex, so the bar is escaped; "a|b|c|d|e" gives five fields and
			// returns "e".
			String[] messages = getItemValue(position, "reserve2").split("\\|");
			if (messages != null && messages.length == 5) {
				return messages[4];
			} else if (messages != null && messages.length == 4) {
				// With four fields, the fourth is looked up as a face meaning and its path is
				// converted by faceIconToAnimXml.
				String path = ChatMessageDao.getFacePathByMean(context, messages[3], 1);
				return FaceUtils.faceIconToAnimXml(path);
			}
		}
		return super.getContentDescription(type, position);
	}

	@Override
	protected void initColumns() {
		super.initColumns();
		// Kept parallel to columnAliases, so a new column needs an entry at the same index in both
		// arrays. Only "type" gets a different alias, "content_type", which is the key
		// getItemViewType reads.
		this.columns = new String[] {
				"date", "isSend", "content", "type", "messageCode", "state", "reserve", "senderCode",
				"_group", "reserve2", "duration", "longitude", "latitude", "size", "msgProgress",
				"description", "title", "_id", "isRaw", "session", "isAck", "level", "bAction",
				"strDesc", "lLink", "bTable", "linkName", "answer", "strGoal", "lRobCode", "robName",
				"strAnswer", "iMoney", "strAddr", "scale", "surplus_fish", "uncollected_fish",
				"iWeight", "iTime", "sDesc", "playerCode1", "playerCode2", "playerCode3",
				"playerCode4", "total", "cardState", "result", "playerName", "entityCode",
				"entityName", "entityNewsUrl", "entityProductUrl", "entityRecruitmentUrl",
				"entitySalesUrl", "entityType", "gameState", "myCards", "playerCode1Name",
				"playerCode2Name", "playerCode3Name", "playerCode4Name"
		};
		this.columnAliases = new String[] {
				"date", "isSend", "content", "content_type", "messageCode", "state", "reserve",
				"senderCode", "_group", "reserve2", "duration", "longitude", "latitude", "size",
				"msgProgress", "description", "title", "_id", "isRaw", "session", "isAck", "level",
				"bAction", "strDesc", "lLink", "bTable", "linkName", "answer", "strGoal", "lRobCode",
				"robName", "strAnswer", "iMoney", "strAddr", "scale", "surplus_fish",
				"uncollected_fish", "iWeight", "iTime", "sDesc", "playerCode1", "playerCode2",
				"playerCode3", "playerCode4", "total", "cardState", "result", "playerName",
				"entityCode", "entityName", "entityNewsUrl", "entityProductUrl",
				"entityRecruitmentUrl", "entitySalesUrl", "entityType", "gameState", "myCards",
				"playerCode1Name", "playerCode2Name", "playerCode3Name", "playerCode4Name"
		};
	}

	@Override
	protected void onDataLoaded(int position) {
		// Sorting is submitted to the host executor after the base load, so items may still be
		// unsorted when this returns.
		super.onDataLoaded(position);
		host.getExecutor().submit(new SortItemsTask(this));
	}

	@Override
	protected void bindContentBackground(ChatItemHolder holder, int position, int type, AbstractEasyMap data) {
		if (type == bubbleType) {
			// Only positions 0 and 1 get a bubble; any other position keeps the background the
			// holder already has.
			if (position == 0) {
				holder.contentLayout.setBackgroundResource(R.drawable.chat_listitem_bg_left);
			} else if (position == 1) {
				holder.contentLayout.setBackgroundResource(R.drawable.chat_listitem_bg_right);
			}
		} else if (type == plainType || type == sideType) {
			// These types drop padding and background; types not listed here are left as the
			// holder has them.
			holder.contentLayout.setPadding(0, 0, 0, 0);
			holder.contentLayout.setBackgroundDrawable(null);
		} else if (type == stickerType || type == pictureType || type == fishType
				|| type == redPacketType || type == shareType || type ==cardType) {
			holder.contentLayout.setPadding(0, 0, 0, 0);
			holder.contentLayout.setBackgroundDrawable(null);
		}
	}

	@Override
	protected int resolveContentType(int type) {
		// For example, raw type 370, which FishSendTask writes, maps to fishType 15; unlisted raw
		// types go to the base mapping.
		if (type == 301) {
			return bubbleType;
		} else if (type == 801 || type == 802) {
			return plainType;
		} else if (type == 803) {
			return sideType;
		} else if (type == 804) {
			return stickerType;
		} else if (type == 805) {
			return pictureType;
		} else if (type == 370) {
			return fishType;
		} else if (type == 401) {
			return redPacketType;
		} else if (type == 377) {
			return shareType;
		} else if (type == 376) {
			return cardType;
		}
		return super.resolveContentType(type);
	}

	@Override
	protected void onInitialized() {
		// YuzaiItemAdapter and TradeFriItem also receive this adapter as their MessageSender or
		// CodeResolver.
		this.listItems.add(new YubaoItem(this, host));
		this.listItems.add(new YuzaiItemAdapter(this, host, this));
		this.listItems.add(new TradeFriItem(this, host, this));
		this.listItems.add(new AnyfisherItem(this, host));
		this.listItems.add(new GuestListItem(this, host));
		this.listItems.add(new LetterListItem(this, host));
		this.listItems.add(new TeacherItem(this, host));
		this.listItems.add(new TowerInviteItem(this, host));
		this.listItems.add(new TowerMsgItem(this, host));
	}

	@Override
	protected void onBeforeReload() {
		// Replaced before the base reload so that frames from the previous load do not mix with
		// new ones.
		items = new ArrayList<CameraFrame>();
		super.onBeforeReload();
	}

	@Override
	public int resolve(long dynamicCode) {
		// Returns 0 when no resolver was supplied.
		return tradefriListener != null ? tradefriListener.resolve(dynamicCode) : 0;
	}

	public void dismissItem(int msgCode) {
		// Removal and the database update run off the calling thread, and nothing here waits for
		// them.
		new Thread(new RemoveItemTask(this, msgCode)).start();
	}

	@Override
	protected boolean shouldShowMessage(AbstractEasyMap data) {
		// Only rows whose type parses to 8 are shown; a non-numeric value throws
		// NumberFormatException.
		return Integer.parseInt(data.getString("type")) == 8;
	}

	@Override
	protected boolean isMentionVisible(AbstractEasyMap data) {
		Integer integer = Integer.parseInt(data.getString("_id"));
		// A dismissed id counts as visible. Otherwise the row is visible only if a frame with that
		// _id exists, which is found by a linear scan.
		if (!removedIds.contains(integer)) {
			for (CameraFrame frame : items) {
				if (integer == frame.left) {
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onMessageAdded(AbstractEasyMap data) {
		CameraFrame bag = new CameraFrame();
		bag.left = Integer.parseInt(data.getString("_id"));
		bag.date = data.getString("date");
		// longitude and latitude are parsed as long and cast to int, so values outside the int
		// range wrap.
		bag.top = (int) Long.parseLong(data.getString("longitude"));
		bag.right = Integer.parseInt(data.getString("duration"));
		bag.bottom = (int) Long.parseLong(data.getString("latitude"));
		this.items.add(bag);
	}

	@Override
	protected void onFlush() {
		if (callback != null) {
			// Always reports a count of 0 to the callback.
			callback.onCountChanged(0);
		}
	}

	public int[] startLoad() {
		int[] result;
		// With no frames, all five values are 0.
		if (items.size() == 0) {
			result = new int[] { 0, 0, 0, 0, 0 };
		} else {
			CameraFrame bag = items.get(items.size() - 1);
			int itemState = ChatMessageDao.getStateById(context, bag.left);
			// Returns the duration, _id, longitude, latitude and stored state of the last frame in
			// list order, which SortItemsTask arranges by TimeComparator.
			result = new int[] { bag.right, bag.left, bag.top, bag.bottom, itemState };
		}
		return result;
	}
	@Override
	public int getItemViewType(int position) {
		int contentType = Integer.parseInt(getItemValue(position, "content_type"));
		// content_type 376, the raw type also mapped to cardType, gets view type 3; every other
		// row uses the base view type.
		if(contentType == 376){
			return 3;
		}
		return super.getItemViewType(position);
	}
}
