/*
 * Lists the entity-pool chat messages of one group, read from the EntityPoolChat content URI.
 * initColumns sets the query and the column positions that the parent adapter reads. Read marking
 * and member codes go through the same URI.
 */
package com.cytanix.app.yutang.entitypool;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.cytanix.app.yuxin.GroupChatAdapter;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.provider.tables.EntityPoolTable.EntityPoolChat;

public final class EntityPoolChatList extends GroupChatAdapter {

	public EntityPoolChatList(Context context, ChatItemHost host, ChatParams chatParams) {
		super(context, host, chatParams);
	}

	@Override
	protected final int resolveMemberCode(Context ctx, int position) {
		Uri contentUri = this.contentUri;
		long groupCode = chatParams.lGroup;
		// Returns the state that ChatMessageDao reads for the row at this position.
		return ChatMessageDao.getStateByUri(ctx, contentUri, position);
	}

	@Override
	protected final void initColumns() {
		super.initColumns();
		
		contentUri = EntityPoolChat.CONTENT_URI;
		// _id breaks ties between rows with equal dates, so the order stays fixed.
		sortOrder = "date asc, _id asc";
		// Keeps only this group's rows. The numeric group code is joined straight into the clause.
		selection = "_group=" + chatParams.lGroup;
		contentColumnIndex = 2;
		typeColumnIndex = 3;
		isSendColumnIndex = 1;
		projection = columns;
		projectionAliases = columnAliases;
	}
	
	@Override
	protected final void markChatRead(Context ctx, int type, long sendTime) {
		Uri contentUri = this.contentUri;
		ContentValues values = new ContentValues();
		values.put("type", 0);
		ctx.getContentResolver().update(contentUri, values, "_id=" + type, null);
	}
	
	@Override
	protected final void onBindMessage(AbstractEasyMap item) {
		// Adds nothing to binding beyond the parent's work.
		return;
	}
}
