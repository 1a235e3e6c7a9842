/*
 * Chooses which file to use for an image. A source over 1 MiB, with more than 1 MB of free space,
 * is compressed once into cacheDir under its base name plus last-modified time, and that copy is
 * reused later. In every other case the source path is kept. start runs this through TaskExecutor
 * and reports to PathCallback on the calling thread.
 */
package com.cytanix.util.widget.picture.imagefloder;

import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.libjpeg.JpegUtil;

import java.io.File;

public final class PictureResolver {

	String sourcePath;
	String cacheDir;
	PathCallback callback;
	
	public PictureResolver(String sourcePath, String cacheDir, PathCallback callback) {
		this.sourcePath = sourcePath;
		this.cacheDir = cacheDir;
		this.callback = callback;
	}
	
	static String resolvePath(String sourcePath, String cacheDir) {
		try {
			// 1024 × 1024 bytes; files at or below this keep the original path.
			int imgSize = 1024 * 1024;
			if (BitmapUtil.getAvailableSpaceMb() > 1) {
				File sourceFile = new File(sourcePath);
				long lastMo = sourceFile.lastModified();
				String name = sourceFile.getName();
                int index = name.lastIndexOf(".");
                // 用时间戳区分
                String cachePath = cacheDir + (index < 0 ? name : name.substring(0, index)) + lastMo;
                File cacheFile = new File(cachePath);
                // 有缓存
                if (cacheFile.exists()) {
                	// An existing copy is reused without checking the source size.
                	sourcePath = cachePath;
                } else {
                	// If compressLarge returns false, the original path is kept.
                	if (sourceFile.exists() && (sourceFile.length() > imgSize) && JpegUtil.compressLarge(sourcePath, cachePath)) {
                		sourcePath = cachePath;
                	}
                }
			}
		} catch (OutOfMemoryError e) {
			// Errors return null, which the callback then receives.
			sourcePath = null;
		} catch (Exception e) {
			String exception = "Exception:" + e;
			sourcePath = null;
		}
		return sourcePath;
	}
	
	public final void start() {
		// The source path doubles as the dedupe key: a second start for the same path while one is
		// pending is dropped, and its callback is not called.
		TaskExecutor.getInstance().loadAsync(new ResolverTask(this), sourcePath);
	}
}
