package com.cytanix.app.chat.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Files received in chat: the free storage for a download and opening a downloaded file.
 */
public final class ChatFileHelper {

	private ChatFileHelper() {
	}

	/** Free space of the external storage in KB (of the app's files dir when there is none). */
	public static long getAvailableSpace() {
		File dir = Environment.getExternalStorageDirectory();
		if (dir == null || !dir.exists()) {
			dir = Environment.getDataDirectory();
		}
		StatFs stat = new StatFs(dir.getPath());
		return stat.getAvailableBytes() / 1024;
	}

	/** Opens the file with an app for its type; false when none can. */
	public static boolean openFile(String path, Context context) {
		File file = new File(path);
		String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
