package cn.cytanix.nemo.util;

import java.io.FileInputStream;
import java.io.InputStream;

/** GIF detection by the file's signature ("GIF87a" / "GIF89a"). */
public class GifImgHelperUtil {

	public static boolean isGif(String path) {
		byte[] head = new byte[6];
		try (InputStream in = new FileInputStream(path)) {
			if (in.read(head) < 6) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		String sig = new String(head);
		return sig.equals("GIF87a") || sig.equals("GIF89a");
	}
}
