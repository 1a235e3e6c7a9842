package com.cytanix.app.chat.util;

/** Paths of files the chat screens send. */
public final class PathUtil {

	private PathUtil() {
	}

	/** The file's type: its extension in lower case ("png" for "a/b.PNG"), empty when it has none. */
	public static String getFileType(String path) {
		int dot = path.lastIndexOf('.');
		if (dot < 0 || dot < path.lastIndexOf('/')) {
			return "";
		}
		return path.substring(dot + 1).toLowerCase();
	}
}
