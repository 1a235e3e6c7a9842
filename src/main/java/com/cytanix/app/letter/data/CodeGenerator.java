package com.cytanix.app.letter.data;

import cn.cytanix.nemo.logic.message.ChatMsgData;
import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.letter.helper.LetterMessageHelper;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The letters of a letter screen, newest first, one row per sender (letter code). A letter
 * broadcast ("letter_msg") holds under 651 a LetterMsgData record: its room code (290) is the sender, its
 * content (651) holds the message as a ChatMsgData under -32759 (serial 48, from, sub type,
 * message code, extra data 651 with the state under 678).
 * A second-level letter broadcast (a letter screen's own letters, as Transmiter sends them) holds under
 * "letter_msg" the letter records: with "letter_batch_flat" a list under 651, else one record under 651.
 * The record's tags are the ones its readers take (MyDiaryMainActivity, the letter screens and the
 * screens they open): 290 the letter room, -32750 the letter code, -32758 the sender, -30445 the letter
 * type, 678 the state (0 not handled), 650 the letter's data (718 its text).
 */
public class CodeGenerator {

	/** Letter class of the engine's letter rooms (see Transmiter: class 31 is a letter). */
	private static final int LETTER_CLASS = 31;
	/** Kind of the customer-service letters (RoomCustomerMessageActivity). */
	private static final int SERVICE_KIND = 33;

	private final ArrayList<LetterItem> items = new ArrayList<LetterItem>();

	/** The letter code of the online service. */
	public long getServiceCode() {
		return CodeUtil.setNumber(CodeUtil.setType(0L, LETTER_CLASS), SERVICE_KIND);
	}

	/** The letter a broadcast map carries, or null when it carries none. */
	public LetterItem parseMessage(CytanixMap map) {
		CytanixMap letter = map.getCytanixMap(651);
		byte[] bytes = letter == null ? null : letter.getByteArray(651);
		if (bytes == null) {
			return null;
		}
		CytanixMap content = new CytanixMap(bytes);
		byte[] chatBytes = content.getByteArray(-32759);
		if (chatBytes == null) {
			return null;
		}
		ChatMsgData chat = new ChatMsgData();
		chat.parse(chatBytes);

		LetterItem item = new LetterItem();
		item.code = letter.getLong(290);
		item.type = CodeUtil.getType(item.code);
		item.number = CodeUtil.getNumber(item.code);
		item.messageCode = chat.code;
		item.senderCode = chat.from;
		item.userId = chat.target;
		item.subType = chat.subType;
		item.info = content;
		item.dataMap = chat.extra == null ? new CytanixMap() : new CytanixMap(chat.extra);
		item.status = (int) item.dataMap.getLong(678);
		item.message = LetterMessageHelper.buildMessage(item);
		return item;
	}

	/** Puts the letter at the top, in place of the sender's older one. */
	public void addMessage(LetterItem item) {
		if (item == null) {
			return;
		}
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).code == item.code) {
				items.remove(i);
			}
		}
		items.add(0, item);
	}

	/** Drops the letter with this serial number. */
	public void removeMessage(long serial) {
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).messageCode == serial) {
				items.remove(i);
			}
		}
	}

	/** Refills the screen's list with the letters, newest first. */
	public void fillMessages(ArrayList list) {
		list.clear();
		list.addAll(items);
	}

	/** Puts the letters of a second-level letter broadcast of the letter kind at the top, one row a letter. */
	public void addMessage(int kind, BroadcastAction action, Object data) {
		Bundle bundle = (Bundle) data;
		CytanixMap map = (CytanixMap) bundle.getSerializable("letter_msg");
		if (map == null) {
			return;
		}
		ArrayList records;
		if (bundle.getBoolean("letter_batch_flat", false)) {
			records = map.getList_CytanixMap(651);
		} else {
			records = new ArrayList();
			CytanixMap single = map.getCytanixMap(651);
			if (single != null) {
				records.add(single);
			}
		}
		for (int i = 0; records != null && i < records.size(); i++) {
			CytanixMap record = (CytanixMap) records.get(i);
			LetterItem item = new LetterItem();
			item.code = record.getLong(290);
			item.type = CodeUtil.getType(item.code);
			item.number = kind;
			item.messageCode = record.getLong(-32750);
			item.senderCode = record.getLong(-32758);
			item.userId = item.senderCode;
			item.subType = (int) record.getLong(-30445);
			item.status = (int) record.getLong(678);
			CytanixMap extra = record.getCytanixMap(650);
			item.info = extra == null ? new CytanixMap() : extra;
			item.dataMap = item.info;
			item.message = item.info.getString(718);
			removeMessage(item.messageCode);
			items.add(0, item);
		}
	}
}
