/*
 * Wraps two native entry points that take ffmpeg-style argument arrays, one to re-encode a video
 * and one to join several. The libraries load once in the static block. If loading failed, each
 * method returns false without calling native code.
 */
package com.cytanix.app.utils;

import cn.cytanix.nemo.util.constant.FilePath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class VideoUtil {

	private static native int combaseeVedio(int argc, String[] argv);
	private static native int mergeVedio(int argc, String[] argv);
	
	private static boolean nativeLoaded = false;
	
	static {
		try {
			System.loadLibrary("ffmpeg");
			System.loadLibrary("ffmpegdemo");
			nativeLoaded = true;
		} catch (UnsatisfiedLinkError e) {
			nativeLoaded = false;
			e.printStackTrace();
		} catch (Exception e) {
			nativeLoaded = false;
			e.printStackTrace();
		}
	}
	
	public static boolean compressVideo(final String realFile, final String compressFile) {
		boolean res = false;
		if (nativeLoaded) {
			try {
				String command = "ffmpeg -i" + " " + realFile + " " // 输入文件路径
						+ "-acodec copy -vcodec libx264" // 底层命令
						+ " " + "-g 250 -coder 1" // 底层命令
						+ " " + "-subq 1 -trellis 2" // 底层命令
						+ " " + "-bf 6 -b_strategy 0" // 底层命令
						+ " " + "-s 240x320" // 底层命令
						+ " " + compressFile;// 输出文件路径
				// The command is split on single spaces into argv, so each path stays one entry
				// only if it has no spaces.
				String[] cmd = command.split(" ");
				int result = combaseeVedio(cmd.length, cmd);
				if (result == 0) {
					File ff = new File(compressFile);
					// Success needs a zero native result plus an output file longer than 9 bytes;
					// any exception also yields false.
					if (ff.exists() && ff.length() > 9) {
						res = true;
					}
				}
			} catch (Exception e) {
			}
		}
		return res;
	}
	
	public static boolean mergeVideos(List<String> videos, String mergeFile) {
		boolean res = false;
		if (nativeLoaded) {
			if (videos == null || videos.size() < 1) {
				return res;
			}
			
			String temp = "tempFile.txt";
			String tempFileName = FilePath.getLogPath() + temp;
			File tempFile = new File(tempFileName);
			if (tempFile.exists()) {
				tempFile.delete();
			}
			
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(tempFile);
				for (String video : videos) {
					// Writes one line per input in the list format that -f concat reads; -safe 0
					// lets the list hold absolute paths.
					String str = "file '" + video + "'\n";
					fos.write(str.getBytes());
				}
				fos.flush();
				
				String command = "ffmpeg -y "
						+ "-f concat -safe 0"
						+ " " + "-i" + " " + tempFileName // 输入文件路径
						+ " " + "-c copy"
						+ " " + mergeFile;// 输出文件路径
				String[] cmd = command.split(" ");
				int result = mergeVedio(cmd.length, cmd);
				if (result == 0) {
					File ff = new File(mergeFile);
					res = ff.exists();
				}
			} catch (Exception e) {
				res = false;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
				// The list file is removed on every path once it has been opened, and any stale
				// copy was already removed before writing.
				tempFile.delete();
			}
		}
		return res;
	}
	
}
