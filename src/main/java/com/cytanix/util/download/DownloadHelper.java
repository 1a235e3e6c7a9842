/*
 * Static helpers for the download code. One unpacks a downloaded archive into app storage and
 * marks the extracted PNG entries in the face table as coming from the SD card. One hands an APK
 * to the system installer after checking that it parses as a package, and one reports whether any
 * network is up. The first two return 200 on success and 201 otherwise, with 204 for a version
 * mismatch.
 */
package com.cytanix.util.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.archive.ZipUtils;
import com.cytanix.util.download.face.FaceDownloader;
import com.cytanix.util.provider.tables.FaceInfo;
import com.cytanix.util.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

public final class DownloadHelper {

	public static int installDownloadedFile(String downUrl, int versionCode, Context context) {
		int resultCode = 201;

		// 资源的版本与当前版本不一致时返回204
		int currentVersionCode = DateUtils.getVersionCode(context);

		if (versionCode != currentVersionCode) {
			resultCode = 204;
		} else {
			File zipFile = new File(downUrl);
			if (zipFile.exists()) {
				try {
					// 下载以后要解压至SDCARD里
					ZipUtils.unzip(zipFile, AppStorage.baseDir, true);
				} catch (Exception e) {
					// A failed unzip deletes the archive so a later download starts from scratch,
					// and returns 201 without touching the table.
					if (zipFile.exists()) {
						zipFile.delete();
					}
					return resultCode;
				}

				// 同时要将这个进行 是否来自SDCARD字段的修改
				ArrayList<String> list = new ArrayList<String>();
				FaceDownloader.collectPngPaths(new File(FaceDownloader.FACE_DIR), list);

				// Each collected path is matched exactly against the path column; a path with no
				// row updates nothing.
				for (int index = 0; index < list.size(); index++) {
					String path = list.get(index);
					String where = "path=?";

					ContentValues cv = new ContentValues();
					cv.put("fromSdcard", 1);
					context.getContentResolver().update(FaceInfo.FacePathMap.CONTENT_URI, cv, where, new String[] { path });
				}
				resultCode = 200;
			}
		}

		return resultCode;
	}

	/**
	 * 调用系统安装器安装APK
	 * 
	 * @param path apk文件路径
	 * @param context 上下文
	 * @return 安装结果
	 */
	public static int openApkInstaller(String path, Context context) {
		int resultCode = 201;
		File file = new File(path);
		if (file.exists()) {
			// 安装之前要进行APK的验证
			PackageManager pm = context.getPackageManager();
			try {
				// getPackageArchiveInfo returns null when the file is not a readable APK; such a
				// file is deleted rather than launched.
				PackageInfo pinfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
				if (pinfo != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
					context.startActivity(intent);
					resultCode = 200;
				} else {
					if (file.exists()) {
						file.delete();
					}
				}
			} catch (Exception e) {
				if (file.exists()) {
					file.delete();
				}
			}
		} else {
			Toast.makeText(context, "文件不存在或损坏请重新下载", Toast.LENGTH_SHORT).show();
		}
		return resultCode;
	}

	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (null != cm) {
			NetworkInfo[] nis = cm.getAllNetworkInfo();

			if (null != nis) {
				// Stops at the first network that is connected or still connecting, so a
				// connecting network already counts as available; no manager or no networks gives
				// false.
				for (int index = 0; index < nis.length; ++index) {
					if (nis[index].getState() == NetworkInfo.State.CONNECTED
							|| nis[index].getState() == NetworkInfo.State.CONNECTING) {
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}
}
