/*
 * Adapts the chat list so messages can be picked as report evidence. It queries one session's
 * messages of types 0 to 3, shows a select box on each row, and keeps each row's choice in an item
 * value named checked. Codes passed in through chatParams.codes are collected in setLoadFlags and
 * marked checked as each message is bound. startLoad later gathers every row whose checked value
 * is "true" into three parallel lists.
 */
package com.cytanix.util.chat.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.ChatAdapter;
import com.cytanix.util.chat.ChatItemHolder;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;

import java.util.ArrayList;
import java.util.List;

/** 聊天消息列表 */
public final class ChatReportListAdapter extends ChatAdapter {
	
	private final String tag = "ChatReportAdapter";
	
	private List<String> checkedCodes; // 预先选中的消息编码
	
	public ChatReportListAdapter(Context context, ChatItemHost host, ChatParams chatParams) {
		super(context, host, chatParams);
	}
	
	@Override
	protected final void initColumns() {
		super.initColumns();
		// Created here because setLoadFlags and onBindMessage both read it, so both rely on
		// initColumns having run first.
		checkedCodes = new ArrayList<String>();
		// 查询聊天记录sql语句
		contentUri = ChatParams.getUri(context, chatParams.sSession, 0);
		if (ChatParams.isGroupChat(context, chatParams.sSession)) {
			selection = "_group=" + chatParams.lGroup;
		}
		selection += " and type in (0, 1, 2, 3) ";
		// 查询聊天记录columns
		columns = new String[]{
				"date",
				"isSend",
				"content",
				"type",
				"messageCode", "state",
				"reserve",
				"senderCode", "_group", "reserve2", "duration",
				"longitude", "latitude",
				"size", "msgProgress", "description", "title",
				"_id", "isRaw",
				"session",
				"isAck",
				"ackClass",
				"ackIndex"
				};
		// 查询聊天记录columnAliases
		columnAliases = new String[]{
				"date",
				"isSend",
				"content",
				"content_type",
				"messageCode", "state",
				"reserve",
				"senderCode", "_group", "reserve2", "duration",
				"longitude", "latitude",
				"size", "msgProgress", "description", "title",
				"_id", "isRaw",
				"session",
				"isAck",
				"ackClass",
				"ackIndex"
				};
	}
	
	@Override
	protected final void onViewHolderReady(int position, ChatItemHolder holder) {
		// The box is shown on every row but can only be toggled when isSend is 0. parseInt throws
		// if isSend is missing or not a number.
		holder.selectBox.setVisibility(View.VISIBLE);
		int isSend = Integer.parseInt(getItemValue(position, "isSend"));
		holder.selectBox.setEnabled(isSend == 0);
		holder.selectBox.setOnClickListener(new CheckClickListener(this, position, holder));
		// The stored value comes back as a string: empty, "false" and "null" mean unchecked, and
		// any other text shows the box as checked.
		String checked = getItemValue(position, "checked");
		if (TextUtils.isEmpty(checked) || checked.equals("false") || checked.equals("null")) {
			holder.selectBox.setChecked(false);
		} else {
			holder.selectBox.setChecked(true);
		}
	}
	
	@Override
	protected final void onBindMessage(AbstractEasyMap itemValue) {
		// Marks a message checked when its code is one of the preselected codes, so the
		// preselection is applied each time the item is bound. With no preselected codes or no
		// messageCode, the item is left as it is.
		String messageCode =  itemValue.getString("messageCode");
		if(checkedCodes.isEmpty() || messageCode == null) return;
		int tempIndex = checkedCodes.indexOf(messageCode);
		if(tempIndex == -1) return;
		if(messageCode.equals(checkedCodes.get(tempIndex))) {
			itemValue.putValue("checked", true);
		}
	}
	
	@Override
	protected final void setLoadFlags(boolean initFlags, boolean autoLoadFlags) {
		super.setLoadFlags(initFlags, autoLoadFlags);
		// Each preselected numeric code is kept in string form so it can be compared with the
		// messageCode string of each item.
		if(chatParams.codes != null) {
			for (int i = 0; i < chatParams.codes.length; i++) {
				checkedCodes.add(String.valueOf(chatParams.codes[i]));
			}
		}
	}
	/** 返回List<List<messageCode>, List<ackClass>, List<ackIndex>>类型，无选中时返回null */
	public final List<List<Long>> startLoad() {
		// The three lists are filled in step, so index i in each belongs to the same message. For
		// example, rows 2 and 5 checked give ids [code2, code5], ackClass [class2, class5] and
		// ackIndex [index2, index5].
		List<List<Long>> listVec = new ArrayList<List<Long>>();
		List<Long> ids = new ArrayList<Long>();
		List<Long> ackClass = new ArrayList<Long>();
		List<Long> ackIndex = new ArrayList<Long>();
		for (int i = 0; i < getCount(); i++) {
			String checked = getItemValue(i, "checked");
			// Only the exact text "true" counts here. parseLong throws if a checked row lacks a
			// numeric messageCode, ackClass or ackIndex.
			if (!TextUtils.isEmpty(checked) && checked.equals("true")) {
				Long tempId = Long.parseLong(getItemValue(i, "messageCode"));
				Long tempClass = Long.parseLong(getItemValue(i, "ackClass"));
				Long tempIndex = Long.parseLong(getItemValue(i, "ackIndex"));
				ids.add(tempId);
				ackClass.add(tempClass);
				ackIndex.add(tempIndex);
			}
		}
		// When nothing is checked this returns null rather than three empty lists, so callers must
		// test for null.
		if (ids.isEmpty()) {
			listVec = null;
		} else {
			listVec.add(ids);
			listVec.add(ackClass);
			listVec.add(ackIndex);
		}
		return listVec;
	}
}
