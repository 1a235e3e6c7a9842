/*
 * Mutable view state that gathers model holders, message lists, styled display text and scroll or
 * paging positions in public fields. Only nameCache, listState and mode get values at
 * construction. Every other field starts at its default until callers fill it.
 */
package com.cytanix.app.yuquan.model;

import android.text.SpannableStringBuilder;

import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.ledger2.MessageStruct;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewState {

	public long updateTime;
	public int kind, retryCount;
	public byte state;

	public Item itemInfo;
	public Flags flagInfo;
	public Note noteInfo;
	public Label labelInfo;
	public Snapshot snapshot;
	public Detail detail;
	public Counters counters;

	public ArrayList<Long> idList;
	public ArrayList<Header> headerList;
	public ArrayList<ForwardMessage> itemList;
	public ArrayList<ForwardMessage> secondList;
	public ArrayList<ForwardMessage> thirdList;
	public ArrayList<ForwardMessage> images;

	/**
	 * Created eagerly, so this map is non-null on a new instance, unlike the lists above, which
	 * start null.
	 */
	public HashMap<Long, String> nameCache = new HashMap<Long, String>();

	public Object extra;

	public int lineCount, lineIndex;
	public SpannableStringBuilder header;
	public SpannableStringBuilder footer;
	public SpannableStringBuilder summary;
	public String text;

	public int pressedIndex, selectedIndex;
	/**
	 * equals dereferences listState on both sides, so setting it to null makes comparison throw.
	 */
	public MessageStruct listState = new MessageStruct();
	
	public int offsetY;

	public int mode;

	public SpannableStringBuilder title;
	public SpannableStringBuilder[] commentTexts;
	public SpannableStringBuilder supportText;

	public int[] positions;
	public int startIndex, endIndex;

	public int offsetX;
	public int pageCount, pageIndex;

	public int minCount;
	public int maxCount;
	
	public int scrollPos;

	public int levelIntent, badgeIntent;
	public int cytanixCount;
	public int pendingCount;
	public int imageModel;
	public int rowId;
	
	// Two states are equal when their list state ids match
	@Override
	public boolean equals(Object o) {
		boolean beEquals;

		if (this == o) {
			beEquals = true;
		} else if (o == null) {
			beEquals = false;
		} else if (getClass() != o.getClass()) {
			beEquals = false;
		} else {
			ViewState other = (ViewState) o;
			if (listState.id != other.listState.id)
				beEquals = false;
			else
				beEquals = true;
		}
		return beEquals;
	}

	{
		// The instance initializer runs before any constructor body, so each new ViewState starts
		// with mode 2 rather than 0.
		mode = 2;
	}
}
