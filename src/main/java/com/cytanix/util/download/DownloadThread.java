/*
 * Worker thread that downloads one byte range with HTTP Range requests and writes it at the
 * matching offset of the shared temp file. It retries in a loop until the range is complete, the
 * task's state reads 3 or cancel() was called, waiting two seconds after a failed attempt.
 * Progress is kept in completeSize and copied into the shared DownloadInfo after every write, so a
 * retry continues from the last written byte.
 */
package com.cytanix.util.download;

import com.cytanix.common.app.AppStorage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class DownloadThread extends Thread {

	private boolean finished = false;

	// 开始位置
	private int startPos;
	// 结束进度
	private int endPos;
	// 当前线程每个对应文件的内容
	private int length;
	// 当前线程每个已完成的大小
	private int completeSize;
	// 初始的已完成的大小
	private int compeleteAllSize;
	// 当前线程id
	private int threadId;
	// 判断当前线程是否失败。
	public boolean failed = false;
	// 当前线程的下载信息
	public DownloadInfo info;
	// 是否被取消，默认是false
	private boolean isCancel = false;
	// 链接url
	private String url;
	// 当前的文件
	private File saveFile;

	private ProgressSource mProgressSource;

	/**
	 * 构建线程
	 * 
	 * @param threadInfo 线程的下载信息
	 * @param saveFile 写入的文件
	 * @param progressSource 任务状态来源
	 */
	public DownloadThread(DownloadInfo threadInfo, File saveFile, ProgressSource progressSource) {
		if (null != threadInfo) {
			this.saveFile = saveFile;
			mProgressSource = progressSource;
			info = threadInfo;
			// 当前线程的id
			threadId = threadInfo.getThreadId();
			// 开始位置
			startPos = threadInfo.getStartPos();
			// 结束位置
			endPos = threadInfo.getEndPos();
			// 完成度
			completeSize = threadInfo.getCompleteSize();
			compeleteAllSize = threadInfo.getCompleteSize();
			// 下载路径
			url = threadInfo.getFilePath();
			// 线程对应的文件内容长度
			length = endPos - startPos + 1;
		}
	}

	/**
	 * Only sets a flag that both loops check, so the thread stops after its current read or
	 * connection attempt completes.
	 */
	public final void cancel(boolean interrupt) {
		isCancel = true;
	}

	public final boolean isFinished() {
		return finished;
	}

	/**
	 * 获取当前线程的下载信息
	 */
	public final DownloadInfo getInfo() {
		return info;
	}

	@Override
	public final void run() {
		// 判断当前任务线程是否已经完成、是否已被暂停(状态3)或者被取消
		while (!finished && mProgressSource.getProgress() != 3 && !isCancel) {
			// 上次请求失败后等待两秒再重新连接，避免连接过于频繁
			if (failed) {
				try {
					Thread.sleep(2 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			HttpURLConnection conn = null;
			RandomAccessFile tempRAFile = null;
			FileChannel tempFileChannel = null;
			InputStream input = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Accept",
						"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				conn.setRequestProperty("Accept-Language", "zh-CN");
				conn.setRequestProperty("Referer", url);
				conn.setRequestProperty("Charset", "UTF-8");
				conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
				conn.setRequestProperty("Connection", "Keep-Alive");
				// Resumes after the bytes already written: with startPos 333 and completeSize 100
				// the request is bytes=433-665.
				int startLocation = startPos + completeSize;// 开始位置
				if (startLocation > endPos) {// 当前任务已经完成了
					finished = true;
					break;
				}
				conn.setRequestProperty("Range", "bytes=" + startLocation + "-" + endPos);// 设置获取实体数据的范围
				conn.connect();
				// 206 is required for a partial range; a plain 200 is accepted only when the range
				// starts at byte 0, since the body then begins at the right offset. Anything else
				// marks the attempt failed and retries after the delay.
				if (conn.getResponseCode() != 206 && (conn.getResponseCode() != 200 || startLocation != 0)) {
					failed = true;
					conn.disconnect();
					continue;
				}
				tempRAFile = new RandomAccessFile(saveFile, "rwd");

				tempFileChannel = tempRAFile.getChannel();

				input = conn.getInputStream();

				byte[] buffer = new byte[4096 * 1];
				int offset = 0;
				failed = false; // 这是为了在重新下载的时候重置

				AppStorage.getDownloadLogPath();
				String logStr = "请求下载：ThreadId:"+info.getThreadId()+"||Range bytes=" + startLocation + "-" + endPos + "||startpos:" + startPos;

				// 不断读取连接流内容
				while (mProgressSource.getProgress() != 3 && !isCancel) {
					offset = input.read(buffer);
					// The length check comes after the read, so a read past a full range is
					// discarded; -1 ends the stream.
					if (completeSize == length || offset == -1) {// 读取完毕
						break;
					}

					// 安全写入不同的位置的文件
					synchronized (saveFile) {
						tempFileChannel.position(startLocation);
						tempFileChannel.write(ByteBuffer.wrap(buffer, 0, offset));
					}

					startLocation += offset;
					completeSize += offset;
					// Copying progress into the shared info lets code holding the same
					// DownloadInfo see progress while the thread runs.
					info.setCompleteSize(completeSize);
				}
				// 判断最后是否已经全部写入完毕
				if (completeSize >= length) {
					finished = true;
				}
			} catch (Exception e) {
				// Any error, including a dropped connection mid-stream, keeps completeSize as
				// written so far and retries from there after the two-second wait.
				failed = true;
			} finally {
				conn.disconnect();
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (tempFileChannel != null) {
					try {
						tempFileChannel.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (tempRAFile != null) {
					try {
						tempRAFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
