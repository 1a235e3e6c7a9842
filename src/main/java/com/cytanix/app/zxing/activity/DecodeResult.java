package com.cytanix.app.zxing.activity;

/** What a scan read: the code's text. */
public final class DecodeResult {

	private final String text;

	public DecodeResult(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
