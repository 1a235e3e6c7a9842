/*
 * Stand-in for the old WeChat Open SDK (com.tencent.mm.sdk), which no registry serves. Only the
 * members the app calls. No sign-in or share service is rebuilt: WeChat answers as not installed.
 */
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {

	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
