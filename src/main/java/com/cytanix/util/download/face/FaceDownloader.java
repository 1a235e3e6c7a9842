/*
 * Schedules the download of the face resource zip for entry 132 of a client map by comparing the
 * version recorded in face.xml with the app's version code. checkFaceUpdate reads face.xml through
 * FaceXmlParser and picks a url and version. It asks the server for the file size with
 * fetchContentLength and hands the result to downloadFace, which clears DownloadDao records for
 * another version and saves a new download record. collectPngPaths separately lists the .png files
 * under the face directory as paths relative to it.
 */
package com.cytanix.util.download.face;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.image.FileUtils;
import com.cytanix.util.download.DownloadDao;
import com.cytanix.util.download.DownloadInfo2;
import com.cytanix.util.struct.stats.FaceInfo;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public final class FaceDownloader {
	
	public static final String FACE_XML_PATH = AppStorage.baseDir + "face/face.xml"; 
	
	public static final String FACE_DIR = AppStorage.baseDir + "face";
	
	public static final String FACE_ZIP_PATH = FACE_DIR + "/face.zip";
	
	/** 获取下载文件的大小 */
	private static int fetchContentLength(String path) {
		// Stays 0 when the response code is not 200 or the request fails, and getContentLength
		// gives -1 when the server sends no length; callers only download when the result is above
		// 0.
		int length = 0;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, activity.application/x-shockwave-flash, activity.application/xaml+xml, activity.application/vnd.ms-xpsdocument, activity.application/x-ms-xbap, activity.application/x-ms-activity.application, activity.application/vnd.ms-excel, activity.application/vnd.ms-powerpoint, activity.application/msword, */*");
			conn.setRequestProperty("Accept-Language", "zh-CN");
			conn.setRequestProperty("Referer", path);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			conn.setRequestProperty("Connection", "Keep-Alive");
			try {
				conn.connect();
				if (conn.getResponseCode() == 200) {
					length = conn.getContentLength();
				}
			} finally {
				conn.disconnect();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return length;
	}
	
	private static void downloadFace(Context context, FaceInfo faceInfo) {
		if (!TextUtils.isEmpty(faceInfo.url)) {
			String index = faceInfo.url.substring(faceInfo.url.lastIndexOf("/") + 1).toString().trim().replace("?", "");
			String filePath = "";
			if (faceInfo.index == 132) {
				filePath = AppStorage.getDownloadDir(132) + "face.zip";
			} 

			File file = new File(filePath);
			/** 标记资源类型 */
			DownloadDao.markResourceType(context, faceInfo.url, 1);
			
			/** 容错处理：服务器版本和本地版本不匹配时删除本地现存文件和记录 */
			DownloadInfo2 localResource = DownloadDao.getResourceByUrl(context, faceInfo.url);
			// A record stored for this url under a different version is removed together with its
			// file, so data from the old version is not carried into the new download.
			if (localResource != null) {
				String str = faceInfo.version + "服务器版本||本地存的版本" + localResource.getVersion();
				if (faceInfo.version != localResource.getVersion()) {
					DownloadDao.deleteDownloadInfo(context, faceInfo.url);
					DownloadDao.deleteResourceByUrl(context, faceInfo.url);
					if (file.exists()) {
						FileUtils.deleteFile(file);
					}
				}
			}
			
			// The completed size is read only after the version check, so it reflects only the
			// records that check kept.
			DownloadInfo2 resourceInfo = new DownloadInfo2(faceInfo.size, DownloadDao.sumCompleteSize(context, faceInfo.url),
					faceInfo.url);
			resourceInfo.setStartVersion(faceInfo.secondaryVersion);
			
			resourceInfo.setState(0);
			resourceInfo.setFilePath(filePath);
			resourceInfo.setVersion(faceInfo.version);
			resourceInfo.setOldVersion(faceInfo.oldVersion);
			resourceInfo.setDesc(faceInfo.label);
			resourceInfo.setPackageName(faceInfo.packageName);
			resourceInfo.setResIndex(faceInfo.index);
			resourceInfo.setResType(1);
			
			DownloadDao.updateOldVersion(context, faceInfo.url, faceInfo.oldVersion);
			DownloadDao.saveResource(context, resourceInfo);
		} 
	}
	
	/**
	 * Walks dir recursively and adds each .png file's path with the FACE_DIR prefix removed, so
	 * FACE_DIR/a/smile.png becomes a/smile.png; a non-directory or empty directory adds nothing.
	 */
	public static void collectPngPaths(File dir, ArrayList<String> list) {
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files == null || files.length == 0) {
				return;
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					collectPngPaths(files[i], list);
				} else {
					if (files[i].getName().endsWith(".png")) {
						// 取出png的相对路径
						list.add(files[i].getPath().replace(FACE_DIR + "/", ""));
					}
				}
			}
		}
	}
	
	public final void checkFaceUpdate(BaseActivity context, String url, SparseArray<FaceInfo> clientMap) {
		// Without entry 132 nothing is done.
		FaceInfo faceInfo = clientMap.get(132);
		if (faceInfo != null) {
			
			try {
				FaceXmlParser parser = new FaceXmlParser(context);
				// When face.xml exists, the second call returns the value cached by the first, so
				// both strings come from the VersionName attribute; a missing file is first
				// created with 0.0.0 values.
				String clientVersion = parser.readVersion(FACE_XML_PATH);
				String faceVersion = parser.readVersion(FACE_XML_PATH);
				faceInfo.oldVersion = DateUtils.parseVersionCode(faceVersion);
				int serverFaceVersion = DateUtils.parseVersionCode(clientVersion);
				
				// Stops when the entry has no version or the recorded face version already equals
				// the app's version code.
				if (faceInfo.version == 0 || faceInfo.oldVersion == DateUtils.getVersionCode(context.application)) {
					return;
				}
				
				// With a non-zero recorded version equal to the app's version code, a download is
				// scheduled only if face.zip is missing.
				if (serverFaceVersion != 0 && serverFaceVersion == DateUtils.getVersionCode(context.application)) {
					
					File file = new File(FACE_ZIP_PATH);
					if (!file.exists()) {
						// 面文件压缩包不存在时 按本地记录的面版本重新下载
						faceInfo.url = url + DateUtils.getVersionName(context.application) + "/" + faceVersion;
						faceInfo.size = fetchContentLength(faceInfo.url);
						faceInfo.version = DateUtils.getVersionCode(context.application);
						if (faceInfo.size > 0) {
							downloadFace(context.application, faceInfo);
						}
					}
	
				} else {
					// 清空旧的面目录
					File file = new File(FACE_DIR);
					// Any other recorded version removes the whole face directory, face.xml
					// included, so the next read starts again from the default 0.0.0 file.
					if (file.exists()) {
						FileUtils.deleteFile(file);
					}
					// 默认处理流程：版本根据apk来取 面版本取0.0.0
					faceInfo.url = url + DateUtils.getVersionName(context.application) + "/0.0.0";
					faceInfo.size = fetchContentLength(faceInfo.url);
					faceInfo.oldVersion = DateUtils.parseVersionCode("0.0.0");
					faceInfo.version = DateUtils.getVersionCode(context.application);
					// A size of 0 or -1 from the probe means no download record is saved.
					if (faceInfo.size > 0) {
						downloadFace(context.application, faceInfo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
 	}
	
}
