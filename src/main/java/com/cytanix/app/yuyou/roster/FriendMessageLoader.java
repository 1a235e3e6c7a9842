/*
 * Loads rows from the FriendMessage table for session 15, newest first, and turns each row into a
 * ChatItem with a category label and either a status text or an action label. refresh starts the
 * RunControlHelper built over this object. execute fills messages and then posts a PublishTask,
 * which copies them into displayMessages and calls the listener. Senders with no usable name are
 * skipped and queued in unresolvedIds for UnresolvedResolver, which may start the load again.
 * release stops every helper and empties all lists.
 */
package com.cytanix.app.yuyou.roster;

import android.content.Context;
import android.database.Cursor;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;

public final class FriendMessageLoader implements ControlAction {
	
	AppCore context;
	VoidCallback listener;
	private String selection;
	private String[] projection;
	
	RunControlHelper loader;
	/**
	 * Working list built by execute; the list returned by getMessages changes only when
	 * PublishTask runs or release is called.
	 */
	ArrayList<ChatItem> messages;
	ArrayList<ChatItem> displayMessages;
	/**
	 * Senders whose name was blank in the row and in the cache; their rows stay out of messages
	 * until a later load finds a name.
	 */
	ArrayList<Long> unresolvedIds;
	private RunControlHelper unresolvedLoader;
	/**
	 * Ids that UnresolvedResolver still could not name; RetryChecker works on these.
	 */
	ArrayList<Long> retryIds;
	RunControlHelper retryLoader;

	public FriendMessageLoader(AppCore context, VoidCallback listener) {
		this.context = context;
		this.listener = listener;
		this.selection = "session=15";
        this.loader = new RunControlHelper(context, this);
        this.messages = new ArrayList<ChatItem>();
		this.displayMessages = new ArrayList<ChatItem>();
		this.unresolvedIds = new ArrayList<Long>();
		this.retryIds = new ArrayList<Long>();
	}
	
	/**
	 * The two extra helpers are created only when first needed, so they may still be null here.
	 */
	public final void release() {
		this.loader.stop();
		if (this.unresolvedLoader != null) {
			this.unresolvedLoader.stop();
		}
		if (this.retryLoader != null) {
			this.retryLoader.stop();
		}
		this.messages.clear();
		this.unresolvedIds.clear();
		this.retryIds.clear();
		this.displayMessages.clear();
	}
	
	public final ArrayList<ChatItem> getMessages() {
		return this.displayMessages;
	}
	
	public final void refresh() {
		this.loader.start();
	}
	
	@Override
	public final void execute() {
		this.messages.clear();
		this.unresolvedIds.clear();
		Cursor c = null;
		try {
			// The column order here fixes the cursor indexes 0 to 9 read below; the array is built
			// once and reused.
			if (this.projection == null) {
				this.projection = new String[] {"senderCode", "msgtitle", "belong", 
						"state", "msgType", "msgCode", 
						"date", "content", "_group", 
						"dataArray"};
			}
			c = this.context.getContentResolver().query(Chat.FriendMessage.CONTENT_URI, this.projection, this.selection, null, "date desc");
			if (c != null && c.moveToFirst()) {
				do {
					ChatItem message = new ChatItem(this);
					message.senderCode = c.getLong(0);
					message.title = c.getString(1);
					// without a title, fall back to the cached names; unknown senders are resolved later
					if (StringHelper.isBlank(message.title) && message.senderCode != 0 && BitFields.getBits58(message.senderCode) == 0) {
						// Rows with senderCode 0 or a nonzero BitFields.getBits58 value skip this
						// lookup and are listed even with a blank title.
						DetailInfo temp = this.context.getOrCreateDetailInfo(message.senderCode);
						if (!StringHelper.isBlank(temp.title)) {
							message.title = temp.title;
						} else if (!StringHelper.isBlank(temp.content)) {
							message.title = temp.content;
						} else {
							this.unresolvedIds.add(message.senderCode);
							// Inside the do-while, continue jumps to c.moveToNext(), so this row
							// is dropped rather than shown with no title.
							continue;
						}
					}
					message.belong = c.getInt(2);
					message.state = c.getInt(3);
					// This writes to the store while reading: for a belong 4 row in state 0 with a
					// positive temp record count, markFriendReadBySender is called with 4 and 1,
					// once per such row on every load.
					if (message.belong == 4 && message.state == 0) {
						int count = FriendDataHelper.getRecordTempCount((Context) this.context, message.senderCode);
						if (count > 0) {
							ChatMessageDao.markFriendReadBySender(this.context, message.senderCode, 4, 1);
						}
					}
					message.messageType = c.getInt(4);
					message.messageCode = c.getLong(5);
					message.date = DateUtils.formatSmartDate(c.getString(6));
					message.content = c.getString(7);
					message.groupCode = c.getLong(8);
					// The blob is decoded with the platform default charset; a null blob leaves
					// data unset.
					byte[] temp = c.getBlob(9);
					if (temp != null)
						message.data = new String(temp);
					// belong picks the category; state then chooses between a finished stateText
					// and an actionText for a row still waiting, and other states keep the stored
					// content. For example, belong 2, state 0, messageType 3 replaces content and
					// sets actionText, while messageType 4 keeps the stored content. A belong
					// value not listed leaves category null.
					switch (message.belong) {
					case 1:
						message.category = "囤友消息";
						if (message.state == 2) {
							message.content = "拒绝你的囤友请求";
						} else if (message.state == 1) {
							message.content = "同意你的囤友请求";
						}
						break;
					case 2:
						message.category = "囤友消息";
						if (message.state == 2) {
							message.content = "你拒绝了囤友请求";
							message.stateText = "已拒绝";
						} else if (message.state == 1) {
							message.content = "你同意了囤友请求";
							message.stateText = "已同意";
						} else {
							if (message.messageType == 1) {
								message.content = "请求囤为“土豪”";
							} else if (message.messageType == 2) {
								message.content = "请求囤为“帅哥”";
							} else if (message.messageType == 3) {
								message.content = "请求囤为“美女”";
							}
							message.actionText = "同意";
						}
						break;
					case 3:
						message.category = "买友消息";
						// Only states 3 and 4 get the fixed text and the chat action; other states
						// show the stored content with no action.
						if ((message.state == 3) || (message.state == 4)) {
							message.content = "你们成为浮友啦，快来聊天吧";
							message.actionText = "聊天";
						}
						break;
					case 4:
						message.category = "好友请求";
						if (message.state == 1) {
							message.content = "同意添加好友";
							message.stateText = "已同意";
						} else {
							message.actionText = "同意";
						}
						break;
					case 5:
						message.category = "鱼章消息";
						break;
					case 6:
						message.category = "鱼符消息";
						break;
					case 15:
						message.category = "申请加群";
						if (message.state == 1) {
							message.stateText = "已同意";
						} else {
							message.actionText = "同意";
						}
						break;
					case 16:
						message.category = "邀请加群";
						if (message.state == 1) {
							message.stateText = "已同意";
						} else {
							message.actionText = "同意";
						}
						break;
					case 17:
						message.category = "邀请加入";
						// Unlike 15 and 16, state 2 here shows a failure status instead of
						// offering the action.
						if (message.state == 2) {
							message.stateText = "失败";
						} else if (message.state == 1){
							message.stateText = "已同意";
						} else {
							message.actionText = "同意";
						}
						break;
					case 18:
						message.category = "反馈";
						break;
					}
					this.messages.add(message);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			// A failure ends the load with no resolver run and no publish, so displayMessages and
			// the listener are untouched; the partial rows in messages are cleared by the next
			// execute.
			String log = "setTempList:" + e;
			return;
		} finally {
			if (c != null && !c.isClosed())
				c.close();
		}
		// The helper is created the first time any sender is unresolved and reused after that.
		if (this.unresolvedIds.size() > 0) {
			if (this.unresolvedLoader == null) {
				this.unresolvedLoader = new RunControlHelper(this.context, new UnresolvedResolver(this));
			}
			this.unresolvedLoader.start();
		}
		// The swap into displayMessages happens in PublishTask on loader's handler, not here.
		this.loader.getHandler().post(new PublishTask(this));
	}
}
