package com.cytanix.util.chat.params;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊里的私聊(@)对象: 输入框开头的 "@名字" 和对应的code。
 */
public class PrivateChatParams {
	public boolean isPrivateChat;
	private final List<String> names = new ArrayList<String>();
	private final List<Long> codes = new ArrayList<Long>();

	public void reset() {
		isPrivateChat = false;
		names.clear();
		codes.clear();
	}

	public void add(String name, long code) {
		int index = codes.indexOf(code);
		if (index >= 0) {
			names.remove(index);
			codes.remove(index);
		}
		names.add(name);
		codes.add(code);
	}

	public List<String> getNames() {
		return names;
	}

	public List<Long> getCodes() {
		return codes;
	}

	/** The first private receiver, or 0. */
	public long getReceiverCode() {
		return codes.isEmpty() ? 0 : codes.get(0);
	}

	/** "@name1 @name2" of the receivers. */
	public String getPrivateChatStr() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			if (i > 0) {
				sb.append(' ');
			}
			sb.append('@').append(names.get(i));
		}
		return sb.toString();
	}

	/** Keeps only the receivers whose "@name" is still in text. */
	public void update(Context context, String text) {
		for (int i = names.size() - 1; i >= 0; i--) {
			if (text == null || !text.contains("@" + names.get(i))) {
				names.remove(i);
				codes.remove(i);
			}
		}
		isPrivateChat = !codes.isEmpty();
	}

	/** Takes every "@name" of the receivers out of text and forgets them; returns the rest. */
	public String delOldPrivateChatCodes(Context context, String text) {
		String rest = text;
		for (String name : names) {
			rest = rest.replace("@" + name, "");
		}
		names.clear();
		codes.clear();
		return rest.trim();
	}

	/** Takes "@name" of the receivers and of the one being added out of text; returns the rest. */
	public String delPrivateChatCodesOnAppend(Context context, String text, String name) {
		String rest = text;
		for (String old : names) {
			rest = rest.replace("@" + old, "");
		}
		rest = rest.replace("@" + name, "");
		int index = names.indexOf(name);
		if (index >= 0) {
			names.remove(index);
			codes.remove(index);
		}
		return rest.trim();
	}
}
