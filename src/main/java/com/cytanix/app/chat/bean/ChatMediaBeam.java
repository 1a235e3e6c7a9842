package com.cytanix.app.chat.bean;

import java.io.Serializable;

/**
 * One picture of a chat message or a feed as the preview screens and forwarders hand it on
 * (intent extras, preview lists): its code and type, transfer progress, where a copy is, its
 * hashes and its size. ChatMessageParser.parseMedia reads it from an engine media map.
 */
public class ChatMediaBeam implements Serializable {

	private static final long serialVersionUID = 1L;

	public long mediaCode;
	public long mediaType;
	public int progress;
	public boolean hasLocalFile;
	public boolean hasRemoteFile;
	public String hash;
	public String thumbHash;
	public byte[] info;
	public int width;
	public int height;
	/** Where the picture was shown: its source, land, display type, position and kind (the home-circle identity pictures). */
	public long sourceId;
	public long landCode;
	public long displayType;
	public int position;
	public int mediaKind;
}
