package com.cytanix.app.widgets.uri;

/** Addresses the image loader reads pictures from. */
public final class ImageUriUtil {

	private ImageUriUtil() {
	}

	/** A picture file on the phone. */
	public static String localUrl(String path) {
		return "file://" + path;
	}
}
