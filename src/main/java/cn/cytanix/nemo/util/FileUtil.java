package cn.cytanix.nemo.util;

import cn.cytanix.nemo.util.constant.FilePath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/** File helpers: whole-file reads, copies, deletes and the app's text logs. */
public class FileUtil {

	/** The file's bytes, or null if it can't be read. */
	public static byte[] getBytes(String path) {
		File file = new File(path);
		try (InputStream in = new FileInputStream(file)) {
			byte[] data = new byte[(int) file.length()];
			int off = 0, n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) off += n;
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	/** Copies src to dst (creating dst's folder); false on failure. */
	public static boolean copyFile(String src, String dst) {
		File out = new File(dst);
		if (out.getParentFile() != null) out.getParentFile().mkdirs();
		try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Deletes a file, or a folder with everything in it. */
	public static void deleteFile(String path) {
		delete(new File(path));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) delete(child);
		}
		file.delete();
	}

	/** Appends a titled entry to the account's text log under the log folder. */
	public static void writeTxtFile(long accountCode, String title, String content) {
		append(FilePath.getLogPath() + accountCode + ".txt", title + "\n" + content);
	}

	/** Appends to the exception log under the log folder. */
	public static void writeException(String content) {
		append(FilePath.getLogPath() + "exception.txt", content);
	}

	private static void append(String path, String text) {
		File file = new File(path);
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		try (PrintWriter w = new PrintWriter(new FileWriter(file, true))) {
			w.println(DateUtil.getNowDateStr() + " " + text);
		} catch (Exception e) {
		}
	}
}
