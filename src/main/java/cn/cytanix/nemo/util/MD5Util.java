package cn.cytanix.nemo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 digests as lower-case hex. */
public class MD5Util {

	private static String hex(byte[] digest) {
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	public static String md5(String text) {
		return getByteArrayMd5(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String getByteArrayMd5(byte[] bytes) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(bytes));
		} catch (Exception e) {
			return null;
		}
	}

	/** null if the file can't be read. */
	public static String getFileMD5(File file) {
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
			return hex(md.digest());
		} catch (Exception e) {
			return null;
		}
	}
}
