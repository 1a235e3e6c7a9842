/*
 * Copies the recorded video into a video folder on the sdcard, toasts the saved path and asks the
 * media scanner to scan both the folder and the new file; a missing recording only shows a toast.
 */
package com.cytanix.util.chat.camera;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.image.FileUtils;
import com.cytanix.util.StringRes;
import com.cytanix.util.utils.DateUtils;

import java.io.File;

final class SaveVideoClickListener implements View.OnClickListener {

	final VideoCapture capture;
	
	SaveVideoClickListener(VideoCapture c) {
		capture = c;
	}
	
	@Override
	public void onClick(View v) {
		File file = new File(capture.path);
		if (file.exists()) {
			String dir = BitmapUtil.getSdcardPath() + "cytanix/video";
			File dirFile = new File(dir);
			// The mkdirs result is ignored; it returns false for a folder that already exists, and
			// the copy still proceeds.
			dirFile.mkdirs();
			// The copy goes under cytanix/video on the sdcard and is named by the current
			// date-time, with spaces replaced by underscores.
			String newPath = dir + "/" + DateUtils.getCurrentTime().replace(" ", "_") + ".mp4";
			FileUtils.copyFile(capture.path, newPath);
			Toast.makeText(capture, capture.getResources().getString(StringRes.videoSavedTo) + newPath, 500).show();
			
			// The folder is scanned first and then the file, so the media scanner is asked to
			// index the new copy.
			Uri uri = Uri.parse("file://" + dir);
			capture.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			
			uri = Uri.parse("file://" + newPath);
			capture.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
		} else {
			Toast.makeText(capture, capture.getResources().getString(StringRes.videoFileMissing), 500).show();
		}
	}
	
}
