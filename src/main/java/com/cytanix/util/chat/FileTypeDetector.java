/*
 * Guesses a file's type from its first bytes: detectFileType reads ten bytes, turns them into
 * lowercase hex with bytesToHex and looks in fileSignatures for a key that shares a prefix with
 * that hex. The map is filled once in the static block and is public and mutable, so entries added
 * later also take part in matching. The method returns the extension string on a match, and null
 * when nothing matches or opening or reading fails.
 */
package com.cytanix.util.chat;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FileTypeDetector {
	/**
	 * Keys are hex strings of up to 20 characters in mixed case, and values are extensions;
	 * matching lowercases both sides, so the case of a key does not matter.
	 */
	public static final Map<String, String> fileSignatures;

	static {
		fileSignatures = new HashMap<String, String>();
		fileSignatures.put("ffd8ffe000104a464946", "jpg"); // JPEG (jpg), 文件头：FFD8FF
		fileSignatures.put("89504e470d0a1a0a0000", "png"); // PNG (png), 文件头：89504E47
		fileSignatures.put("47494638396126026f01", "gif"); // GIF (gif), 文件头：47494638
		fileSignatures.put("49492a00227105008037", "tif"); // TIFF(tif)，文件头：49492A00
		fileSignatures.put("424d228c010000000000", "bmp"); // 16色位图(bmp), 文件头：424D
		fileSignatures.put("424d8240090000000000", "bmp"); // 24位位图(bmp),文件头：424D
		fileSignatures.put("424d8e1b030000000000", "bmp"); // 256色位图(bmp)，文件头：424D
		fileSignatures.put("41433130313500000000", "dwg"); // CAD (dwg)，文件头：41433130
		fileSignatures.put("3c21444f435459504520", "html"); // HTML (html)，文件头：3C21444F
		fileSignatures.put("3c21646f637479706520", "htm"); // HTM (htm)，文件头：3C21646F
		fileSignatures.put("48544d4c207b0d0a0942", "css"); // css，文件头：48544D4C
		fileSignatures.put("696b2e71623d696b2e71", "js"); // js，文件头：696B2E71
		fileSignatures.put("7b5c727466315c616e73", "rtf"); // Rich Text Format
															// (rtf)，文件头：7B5C7274
		fileSignatures.put("38425053000100000000", "psd"); // Photoshop (psd)
															// 文件头：38425053
		fileSignatures.put("46726f6d3a203d3f6762", "eml"); // Email [Outlook
															// Express 6]
															// (eml)，文件头：46726F6D
		fileSignatures.put("d0cf11e0a1b11ae10000", "doc"); // MS Word
															// 文件头：D0CF11E0(.DOC)、5374616E64617264204A(.MDB)
		fileSignatures.put("d0cf11e0a1b11ae10000", "vsd"); // Visio 绘图
		fileSignatures.put("5374616E64617264204A", "mdb"); // MS Access
															// (mdb)，文件头：5374616E64617264204A
		fileSignatures.put("252150532D41646F6265", "ps");
		fileSignatures.put("255044462d312e350d0a", "pdf"); // Adobe Acrobat
															// (pdf)，文件头：255044462D312E35
		fileSignatures.put("2e524d46000000120001", "rmvb"); // rmvb/rm相同
		fileSignatures.put("464c5601050000000900", "flv"); // flv与f4v相同
		fileSignatures.put("00000020667479706d70", "mp4");
		fileSignatures.put("49443303000000002176", "mp3");
		fileSignatures.put("000001ba210001000180", "mpg");
		fileSignatures.put("3026b2758e66cf11a6d9", "wmv"); // wmv与asf相同
		fileSignatures.put("52494646e27807005741", "wav"); // Wave (wav)
															// ，文件头：52494646
		fileSignatures.put("52494646d07d60074156", "avi");
		fileSignatures.put("4d546864000000060001", "mid"); // MIDI (mid)，文件头：4D546864
		fileSignatures.put("504b0304140000000800", "zip"); // ZIP Archive
															// (zip)，文件头：504B0304
		fileSignatures.put("526172211a0700cf9073", "rar"); // RAR Archive
															// (rar)，文件头：52617221
		fileSignatures.put("235468697320636f6e66", "ini"); // INI (ini)，文件头：235468697320636F6E6667
		fileSignatures.put("504b03040a0000000000", "jar"); // JAR (jar)，文件头：504B0304
		fileSignatures.put("4d5a9000030000000400", "exe"); // Executable (exe)，文件头：4D5A
		fileSignatures.put("3c25402070616765206c", "jsp"); // JSP (jsp)，文件头：3C25
		fileSignatures.put("4d616e69666573742d56", "mf"); // MF (mf)，文件头：4D616E69666573742D56
		fileSignatures.put("3c3f786d6c2076657273", "xml"); // XML (xml)，文件头：3C3F786D6C2076657273
		fileSignatures.put("494e5345525420494e54", "sql"); // SQL (sql) ，文件头：494E5345525420494E54
		fileSignatures.put("7061636b616765207765", "java"); // Java (java)，文件头：7061636B616765207765
		fileSignatures.put("406563686f206f66660d", "bat"); // BAT (bat)，文件头：406563686F206F66660D
		fileSignatures.put("1f8b0800000000000000", "gz"); // GZ (gz)，文件头：1F8B0800000000000000
		fileSignatures.put("6c6f67346a2e726f6f74", "properties"); // PROPERTIES (properties)，文件头：6C6F67346A2E726F6F74
		fileSignatures.put("cafebabe0000002e0041", "class"); // files (class)，文件头：CAFEBABE0000002E0041
		fileSignatures.put("49545346030000006000", "chm"); // files (chm)，文件头：49545346030000006000
		fileSignatures.put("04000000010000001300", "mxp"); // MXP
															// (mxp)，文件头：04000000010000001300
		fileSignatures.put("504b0304140006000800", "docx"); // docx，文件头：504B0304
		// This key is also put for doc and vsd above; a HashMap keeps only the last value, so a
		// match on it returns wps.
		fileSignatures.put("d0cf11e0a1b11ae10000", "wps"); // WPS
															// WPS文字wps、WPS表格et、WPS演示dps，都是一个文件头
		fileSignatures.put("6431303a637265617465", "torrent"); // ed2k, bt文件
		// The keys from here on are shorter than 20 hex characters, so each matches any header
		// that starts with it.
		fileSignatures.put("6D6F6F76", "mov"); // Quicktime (mov)
		fileSignatures.put("FF575043", "wpd"); // WordPerfect (wpd)
		fileSignatures.put("CFAD12FEC5FD746F", "dbx"); // Outlook Express
														// (dbx)
		fileSignatures.put("2142444E", "pst"); // Outlook (pst)
		fileSignatures.put("AC9EBD8F", "qdf"); // Quicken (qdf)
		fileSignatures.put("E3828596", "pwl"); // Windows Password (pwl)
		fileSignatures.put("2E7261FD", "ram"); // Real Audio (ram)
	}

	public static String detectFileType(String path) {
		FileInputStream fis = null;
		try {
			 fis = new FileInputStream(path);
			// Exactly ten bytes, giving a 20-character hex header to compare with the keys.
			byte[] bytes = new byte[10];
			// For a short file, read may fill fewer than ten bytes; the count is not checked, so
			// unfilled slots stay zero and still appear in the header.
			fis.read(bytes, 0, bytes.length);
			String fileHead = bytesToHex(bytes);
			System.out.println(fileHead);

			// HashMap iteration order is unspecified, so when more than one key matches the
			// header, the extension returned is not fixed.
			Iterator<String> iterator = fileSignatures.keySet().iterator();

			while (iterator.hasNext()) {
				String key = iterator.next();
				// The header is always 20 characters and no key is longer, so the first test holds
				// only on an exact match and the second covers shorter keys; an 8-character key
				// matches when it equals the header's first 8 characters.
				if (key.toLowerCase().startsWith(fileHead.toLowerCase()) || fileHead.toLowerCase().startsWith(key.toLowerCase())) {
					return fileSignatures.get(key);
				}
			}
		} catch (FileNotFoundException e) {
			{
				String test = "Exception:" + e;
				
			}
		} catch (IOException e) {
			{
				String test = "Exception:" + e;
				
			}
		} finally {
			// Closes the stream on every path, including the early return on a match; a failure to
			// close is printed and does not change the result.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 将byte数组转化为16进制（X）字符串
	 */
	private static String bytesToHex(byte[] src) {
		// Returns null for a null or empty array; detectFileType always passes ten bytes, so it
		// never reaches that case.
		StringBuilder stringBuilder = new StringBuilder();
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			// Masks each byte to 0..255 so a negative byte prints as two hex digits rather than a
			// sign-extended int: byte -1 becomes 255, giving ff.
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			// Pads values below 16 with a leading 0, so byte 10 gives 0a and every byte takes
			// exactly two characters.
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}
}
