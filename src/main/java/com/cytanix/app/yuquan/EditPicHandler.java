/*
 * Turns handler messages into changes on the edit screen. Message 1 adds the single picture at the
 * activity's filePath, message 2 adds every entry of albumInfos, message 3 records upload progress
 * on one grid item, and message 4 disables the confirm button. Each added picture appends one
 * entry to each of three parallel lists the activity owns: picPaths (path and EXIF rotation),
 * rawPics (raw path, empty description, flags) and gridItems (thumbnail and state flags). The grid
 * view is then given gridItems and refreshed. The confirm button is enabled with the bg_corner13
 * background and disabled with the blue normal background.
 */
package com.cytanix.app.yuquan;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.image.BitmapUtil;

import java.io.File;
import java.util.HashMap;

final class EditPicHandler extends Handler {

	final EditActivity activity;

	EditPicHandler(EditActivity coverEditActivity) {
		this.activity = coverEditActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			String logMessage = "picMenuDialogOnDismissListener, picPath:" + this.activity.filePath;
			// An empty or null filePath means there is no picture to add, so confirm is disabled
			// even if earlier pictures are listed.
			if (TextUtils.isEmpty(this.activity.filePath)) {
				this.activity.confirmButton.setEnabled(false);
				this.activity.confirmButton.setBackgroundResource(R.drawable.yuquan_edit_on_btn_blue_back_normal);
			} else {
				// The rotation is read before the rename because the file at filePath no longer
				// exists once it has been moved.
				this.activity.rotate = BitmapUtil.readExifRotation(this.activity.filePath);
				// The destination is built from the current time in milliseconds, so each capture
				// gets its own path.
				String path = AppStorage.getCycleSizedPath(this.activity.application, System.currentTimeMillis(), 1);
				File file = new File(this.activity.filePath);
				// If the file is missing or the move fails, nothing is added and filePath is kept.
				// Confirm is disabled only when no picture has been added yet.
				if (!file.exists() || !file.renameTo(new File(path))) {
					if (this.activity.picPaths.size() == 0) {
						this.activity.confirmButton.setEnabled(false);
						this.activity.confirmButton.setBackgroundResource(R.drawable.yuquan_edit_on_btn_blue_back_normal);
					}
					return;
				}
				this.activity.confirmButton.setEnabled(true);
				this.activity.confirmButton.setBackgroundResource(R.drawable.bg_corner13);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("picPath", path);
				map.put("rotate", this.activity.rotate);
				this.activity.picPaths.add(map);
				// picCount always equals the size of picPaths after an add.
				this.activity.picCount = this.activity.picPaths.size();
				HashMap<String, Object> rawPic = new HashMap<String, Object>();
				rawPic.put("rawPath", path);
				rawPic.put("des", "");
				rawPic.put("isAdd", true);
				rawPic.put("isFaile", false);
				this.activity.rawPics.add(rawPic);
				// The thumbnail is decoded from the moved file at size 150 with the EXIF rotation
				// applied, then cropped to a centred square.
				Bitmap icon = BitmapUtil.decodeFileRotated(path, 150.0F, this.activity.rotate);
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("icon", BitmapUtil.cropCenterSquare(icon, true));
				item.put("isAdd", true);
				item.put("isdes", false);
				item.put("isSend", false);
				item.put("isFaile", false);
				this.activity.gridItems.add(item);
				this.activity.gridView.setData(this.activity.gridItems);
				this.activity.gridView.updateAdapter();
				// With filePath cleared, a repeated message 1 that brings no new path takes the
				// empty branch above.
				this.activity.filePath = null;
			}
		} else if (msg.what == 2) {
			// A null album list adds nothing, and confirm is disabled only if no picture is listed
			// yet.
			if (this.activity.albumInfos == null) {
				if (this.activity.picPaths.size() == 0) {
					this.activity.confirmButton.setEnabled(false);
					this.activity.confirmButton.setBackgroundResource(R.drawable.yuquan_edit_on_btn_blue_back_normal);
				}
			} else {
				for (int i = 0; i < this.activity.albumInfos.size(); i++) {
					this.activity.confirmButton.setEnabled(true);
					this.activity.confirmButton.setBackgroundResource(R.drawable.bg_corner13);
					// Album pictures are used at their own path and are not moved, unlike captured
					// ones.
					String path = this.activity.albumInfos.get(i).albumName;
					this.activity.rotate = BitmapUtil.readExifRotation(path);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("picPath", path);
					map.put("rotate", this.activity.rotate);
					this.activity.picPaths.add(map);
					this.activity.picCount = this.activity.picPaths.size();
					HashMap<String, Object> editMap = new HashMap<String, Object>();
					editMap.put("rawPath", this.activity.albumInfos.get(i).albumName);
					editMap.put("des", "");
					editMap.put("isAdd", true);
					editMap.put("isFaile", false);
					this.activity.rawPics.add(editMap);
					Bitmap icon = BitmapUtil.decodeFileRotated(path, 150.0F, this.activity.rotate);
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("icon", BitmapUtil.cropCenterSquare(icon, true));
					item.put("isAdd", true);
					item.put("isdes", false);
					item.put("isSend", false);
					item.put("isFaile", false);
					this.activity.gridItems.add(item);
					this.activity.gridView.setData(this.activity.gridItems);
					this.activity.gridView.updateAdapter();
				}
			}
		} else if (msg.what == 3) {
			// upload progress of one grid item, position in obj and percent in arg1
			int position = (Integer) msg.obj;
			// msg.obj must be a valid index into gridItems, or get throws.
			HashMap<String, Object> map = this.activity.gridItems.get(position);
			map.put("isAdd", true);
			map.put("isSend", true);
			// arg1 is kept as the percentage shown by the grid. isSend marks the item as
			// uploading, and isFaile is reset.
			map.put("progress", msg.arg1);
			map.put("isFaile", false);
			this.activity.gridView.setData(this.activity.gridItems);
			this.activity.gridView.updateAdapter();
		} else if (msg.what == 4) {
			// Message 4 disables confirm whatever pictures are listed.
			this.activity.confirmButton.setEnabled(false);
			this.activity.confirmButton.setBackgroundResource(R.drawable.yuquan_edit_on_btn_blue_back_normal);
		}
	}
}
