package com.cytanix.app.chat.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the paper links that PaperModel builds: ".../portal/paper/getPublicAuditPaper?paperCode=P&elementCode=E".
 */
public final class LinkUtil {

	private static final Pattern PAPER_LINK = Pattern.compile("portal/paper/getPublicAuditPaper\\?paperCode=(-?\\d+)&elementCode=(-?\\d+)");

	public static boolean isPaperUrl(String url) {
		return parsePaperCodes(url) != null;
	}

	/** [paper code, element code] of a paper link, or null for any other link. */
	public static long[] parsePaperCodes(String url) {
		if (url == null) {
			return null;
		}
		Matcher m = PAPER_LINK.matcher(url);
		if (!m.find()) {
			return null;
		}
		return new long[] { Long.parseLong(m.group(1)), Long.parseLong(m.group(2)) };
	}
}
