/*
 * Downloads one URL into a temporary file with several threads, each fetching its own byte range.
 * start() reads the size and an MD5 header with a HEAD request. It then either splits the file
 * into fresh ranges or resumes the ranges stored in the database, preallocates the temp file,
 * launches one DownloadThread per range and schedules a progress notifier. The state field is
 * shared with the threads: pause() sets it to 3, which each thread polls through getProgress() and
 * stops on.
 */
package com.cytanix.util.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.cytanix.util.provider.tables.Download;
import com.cytanix.util.utils.DateUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 多线程文件下载
 * 
 */
public final class DownloadTask2 implements ProgressSource {

	/** 下载路径  */
	String url;
	// 下载的上下文
	Context context;
	// 任务状态，初始为0，下载中为1，暂停为3
	volatile int state = 0;
	// 当前下载的文件总的大小
	int fileLength;
	// 当前下载完毕的大小
	int completedLength;
	/** 下载线程 */
	DownloadThread[] threads;
	/** 临时下载文件的路径 */
	private String tempPath;
	/** 最后保存到的文件路径 */
	private String savePath;
	// 开启的线程个数；
	private int threadCount;
	/** 临时下载文件 */
	private File tempFile;
	// 下载过程中用于发送消息的Handler
	Handler handler;
	// 是否已经下载完毕
	boolean finished;
	// 下载线程里面的所有信息
	List<DownloadInfo> threadInfos;

	/**
	 * 构建多线程下载实例<br>
	 * 
	 */
	public DownloadTask2(String url, String path, int count, Context context, Handler mDowndloadHandler) {
		this.url = url;
		tempPath = path + ".temp";
		savePath = path;
		// A count of 0 falls back to a single thread so the range split below never divides by
		// zero.
		threadCount = count == 0 ? 1 : count;
		handler = mDowndloadHandler;
		this.context = context;
	}

	/**
	 * 开始一个下载进程<br>
	 * 
	 * @return 文件的大小
	 * 
	 */
	public final int start() {
		// 如果当前的下载进行中就直接使用文件的大小来返回结果
		if (state == 1) {
			return fileLength;
		}
		// Threads from an earlier run are told to cancel; they stop at their next loop check,
		// before new threads write to the same temp file.
		if (threads != null) {
			for (DownloadThread oldThread : threads) {
				if (oldThread != null) {
					oldThread.cancel(true);
				}
			}
		}
		// 数据库中没有该下载信息时重新分配下载，否则根据已有信息继续下载
		boolean isExit = DownloadDao.isDownloadInfoMissing(context, url);
		// True means no stored thread info exists for the URL, so ranges are built from scratch.
		if (isExit) {
			try {
				URL mURL = new URL(url);
				threads = new DownloadThread[threadCount];
				HttpURLConnection mConn = (HttpURLConnection) mURL.openConnection();
				mConn.setConnectTimeout(5 * 1000);
				mConn.setRequestMethod("HEAD");
				mConn.connect();

				if (mConn.getResponseCode() == 200 || mConn.getResponseCode() == 206) {

					fileLength = mConn.getContentLength();
					String fileLengthStr = fileLength + "";
					// 获取下载文件的MD5值
					String md5 = mConn.getHeaderField("MD5");
					if (!TextUtils.isEmpty(md5)) {
						DownloadDao.updateMd5(context, url, md5);
					}
					mConn.disconnect();
					// A length of zero or below, as when the server reports none, creates no
					// ranges.
					if (fileLength > 0) {
						tempFile = new File(tempPath);
						if (tempFile.exists()) {// 文件存在删除
							DateUtils.deleteFileSafely(tempFile);
							tempFile.createNewFile();
						} else {// 如果父文件夹不存在就新建
							if (!tempFile.getParentFile().exists()) {
								tempFile.getParentFile().mkdirs();
							}
							tempFile.createNewFile();
						}
						// Preallocating the full length lets every thread write at its own offset
						// in any order.
						setFileLength(tempFile, fileLength);
						// 每个线程下载的大小
						threadInfos = new ArrayList<DownloadInfo>();
						// Example: 1000 bytes over 3 threads gives size 333 and ranges 0-332,
						// 333-665 and 666-999; the last range absorbs the remainder of the integer
						// division.
						int size = fileLength / threadCount;
						for (int i = 0; i < threadCount - 1; i++) {
							DownloadInfo info = new DownloadInfo(i, size * i, size * (i + 1) - 1, 0, url);
							threadInfos.add(info);
						}
						DownloadInfo info = new DownloadInfo(threadCount - 1, size * (threadCount - 1), fileLength - 1, 0, url);
						threadInfos.add(info);
						DownloadDao.saveThreadInfos(context, threadInfos);// 将下载信息保存的数据库中
					}
				} else {
					mConn.disconnect();
				}
			} catch (Exception e) {
				String err = "Exception:" + e;
				return fileLength;
			}

		} else {// 如果存在，先判断已有的下载信息是否与文件相符
			try {
				URL mURL = new URL(url);
				threads = new DownloadThread[threadCount];
				HttpURLConnection mConn = (HttpURLConnection) mURL.openConnection();
				mConn.setConnectTimeout(5 * 1000);
				mConn.setRequestMethod("HEAD");
				mConn.connect();
				if (mConn.getResponseCode() == 200 || mConn.getResponseCode() == 206) {
					fileLength = mConn.getContentLength();
					String fileLengthStr = fileLength + "";
					// 获取下载文件的MD5值
					String webMd5 = mConn.getHeaderField("MD5");
					if (TextUtils.isEmpty(webMd5)) {
						webMd5 = "";
					}
					// 从数据库取出来的MD5的值
					String dbMd5 = DownloadDao.getResourceMd5(context, url);
					if (TextUtils.isEmpty(dbMd5)) {
						dbMd5 = "";
					}
					mConn.disconnect();
					if (fileLength > 0) {
						threadInfos = DownloadDao.loadThreadInfos(context, url); // 已经下载过的临时信息，不包含文件信息

						boolean isDownloadAll = false;
						// 判断是否有线程信息的结束位置与文件末尾一致，如果有标识就修改为true
						for (DownloadInfo info : threadInfos) {
							if (info.getEndPos() + 1 == fileLength) {
								isDownloadAll = true;
							}
						}

						tempFile = new File(tempPath);
						// 如果数据库里的线程信息与跟当前线程数不一致或与文件大小不符，或者MD5发生了变化  就重新下载
						if (threadInfos == null || threadInfos.size() != threadCount || !isDownloadAll || !webMd5.equalsIgnoreCase(dbMd5)) {
							if (tempFile.exists()) {// 文件存在删除
								DateUtils.deleteFileSafely(tempFile);
								tempFile.createNewFile();
							} else {// 如果父文件夹不存在就新建
								if (!tempFile.getParentFile().exists()) {
									tempFile.getParentFile().mkdirs();
								}
								tempFile.createNewFile();
							}
							setFileLength(tempFile, fileLength);
							// 每个线程下载的大小
							threadInfos = new ArrayList<DownloadInfo>();
							int size = fileLength / threadCount;
							for (int i = 0; i < threadCount - 1; i++) {
								DownloadInfo info = new DownloadInfo(i, size * i, size * (i + 1) - 1, 0, url);
								threadInfos.add(info);
							}
							DownloadInfo info = new DownloadInfo(threadCount - 1, size * (threadCount - 1), fileLength - 1, 0, url);
							threadInfos.add(info);
							DownloadDao.saveThreadInfos(context, threadInfos);// 将下载信息保存的数据库中
						} else {
							// 如果数据库里面有下载信息，但是本地不存在这个临时文件
							if (!tempFile.exists()) {
								tempFile = new File(tempPath);
								if (!tempFile.getParentFile().exists()) {
									tempFile.getParentFile().mkdirs();
								}
								if (!tempFile.exists()) {
									tempFile.createNewFile();
								}
								setFileLength(tempFile, fileLength);
								for (DownloadInfo info : threadInfos) {
									info.setCompleteSize(0);
								}
								// 将数据库中的完成进度重置为0
								ContentResolver resolver = context.getContentResolver();
								ContentValues values = new ContentValues();
								values.put("completesize", 0);
								try {
									resolver.update(Download.ResourceDownloadInfo.CONTENT_URI, values, "downpath=?  ", new String[] { url });
								} catch (Exception e) {
									String err = "Exception:" + e;
								}
							}
						}
						// The server MD5, or an empty string, is stored for the next comparison.
						DownloadDao.updateMd5(context, url, webMd5);
					}
				} else {
					mConn.disconnect();
				}
			} catch (Exception e) {
				String err = "Exception:" + e;
			}
		}

		// Without ranges nothing is started and the state stays unchanged.
		if (threadInfos == null) {
			return fileLength;
		}
		state = 1;

		for (int i = 0; i < threadCount; i++) {
			if (threads[i] != null) {
				threads[i].cancel(true);
			}
		}
		// Each thread is stored at its threadId slot, so ids must run from 0 to threadCount-1,
		// which the split above produces.
		for (DownloadInfo info : threadInfos) {
			DownloadThread downloadThread = new DownloadThread(info, tempFile, this);
			downloadThread.start();
			threads[info.getThreadId()] = downloadThread;
		}

		// A new single-thread scheduler is created for each start; the notifier gets a reference
		// to it, first running after 2 seconds and then every 800 ms.
		ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

		// 利用定时线程定期通知下载进度
		scheduler.scheduleWithFixedDelay(new DownloadProgressNotifier(this, scheduler), 2000, 800, TimeUnit.MILLISECONDS);
		return fileLength;
	}

	/**
	 * 使用RandomAccessFile来实现：把文件设为指定大小，setLength出错时也关闭文件
	 */
	private static void setFileLength(File file, int length) throws IOException {
		RandomAccessFile creatRaFile = new RandomAccessFile(file, "rwd");
		try {
			// 设置文件文件大小
			creatRaFile.setLength(length);
		} finally {
			creatRaFile.close();
		}
	}

	/**
	 * 取消下载
	 * @param downPath 下载路径
	 */
	public final void removeTask(String downPath) {
		DownloadDao.deleteDownloadInfo(context, downPath);
	}

	/**
	 * 暂停下载
	 */
	protected final void pause() {
		state = 3;
	}

	@Override
	public final int getProgress() {
		return state;
	}

	protected final int getFileLength() {
		return fileLength;
	}

	protected final String getSavePath() {
		return savePath;
	}
}
