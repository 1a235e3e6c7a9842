package com.cytanix.app.chat.bean;

import java.io.Serializable;

/**
 * A chat message's file as the screens hand it on: the conversation (chatCode), the message
 * (code), the file's name, hash and size, and its owner (mainCode, accountCode, fileName,
 * mediaType 5 for sound).
 */
public class ChatFileInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public long chatCode;
	public long code;
	public String name;
	public String hash;
	public long size;
	public long mainCode;
	public long accountCode;
	public String fileName;
	public int mediaType;
}
