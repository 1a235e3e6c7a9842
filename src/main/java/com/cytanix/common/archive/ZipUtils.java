package com.cytanix.common.archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Unpacks a downloaded resource archive into a folder. */
public final class ZipUtils {

	private ZipUtils() {
	}

	/**
	 * Extracts every entry of zip under dir, keeping the entries' paths; an existing file is
	 * replaced only when overwrite is set. An entry that resolves outside dir stops the unzip
	 * with an IOException.
	 */
	public static void unzip(File zip, String dir, boolean overwrite) throws IOException {
		File root = new File(dir);
		ZipFile zipFile = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			byte[] buffer = new byte[8192];
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(root, entry.getName());
				String base = root.getCanonicalPath();
				String path = target.getCanonicalPath();
				String prefix = base.endsWith(File.separator) ? base : base + File.separator;
				if (!path.equals(base) && !path.startsWith(prefix)) {
					throw new IOException("Zip entry outside target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				if (target.exists() && !overwrite) {
					continue;
				}
				target.getParentFile().mkdirs();
				InputStream in = zipFile.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
			}
		} finally {
			zipFile.close();
		}
	}
}
