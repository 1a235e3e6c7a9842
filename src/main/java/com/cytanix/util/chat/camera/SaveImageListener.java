/*
 * On a click of the save row, copies the dialog's current image into an image folder under the
 * sdcard path and asks the media scanner to index the copy. It shows a toast for either outcome
 * and dismisses the dialog in every case.
 */
package com.cytanix.util.chat.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.image.FileUtils;
import com.cytanix.util.StringRes;

import java.io.File;

final class SaveImageListener implements android.view.View.OnClickListener {

	final PicMenuDialog dialog;
	final Context context;
	
	SaveImageListener(final PicMenuDialog dialog, final Context context) {
		this.dialog = dialog;
		this.context = context;
	}
	
	@Override
	public final void onClick(View v) {
		String savePath = BitmapUtil.getSdcardPath() + "cytanix/image/";
		if(dialog.filePath != null){
			File tempFile = new File(dialog.filePath);
			// .jpg is always appended to the source name, e.g. /x/abc becomes abc.jpg and
			// /x/abc.png becomes abc.png.jpg.
			String dstPath = savePath + tempFile.getName() + ".jpg";
			if(tempFile.exists()){
				// mkdirs creates any missing parent folders and simply returns false when they
				// already exist, so repeated saves still copy.
				new File(savePath).mkdirs();
				FileUtils.copyFile(dialog.filePath, dstPath);
				Toast.makeText(context, context.getResources().getString(StringRes.pic_saved_to) + dstPath, 500).show();
				Uri uri = Uri.parse("file://"+ dstPath);
				// The broadcast lets the media store pick up the copied file.
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			} else {
				Toast.makeText(context, context.getResources().getString(StringRes.pic_file_missing), 500).show();
			}
		} else {
			Toast.makeText(context, context.getResources().getString(StringRes.pic_file_missing), 500).show();
		}
		dialog.dismiss();
	}
	
}
