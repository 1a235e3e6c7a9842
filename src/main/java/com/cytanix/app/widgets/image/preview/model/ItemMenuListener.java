package com.cytanix.app.widgets.image.preview.model;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.constant.FilePath;

import com.cytanix.app.chat.ChatPicSelectModel;
import com.cytanix.app.chat.view.dialog.ListDialog;
import com.cytanix.app.friendselect.SelectFriendActivity;
import com.cytanix.app.zxing.CaptureResultUtil;

/**
 * The picture menu: send to a friend (the friend picker with ChatPicSelectModel and the picture),
 * save the shown picture to the phone, scan its QR code, or cancel.
 */
final class ItemMenuListener implements AdapterView.OnItemClickListener {

	private final CyclePreviewModel model;
	private final ListDialog dialog;

	ItemMenuListener(CyclePreviewModel model, ListDialog dialog) {
		this.model = model;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		String item = String.valueOf(parent.getItemAtPosition(position));
		if ("发送给好友".equals(item)) {
			Bundle data = new Bundle();
			data.putSerializable("meidaBeam", (java.io.Serializable) model.mPicInfos.get(model.mPicPosition));
			data.putInt("picPosition", model.mPicPosition);
			SelectFriendActivity.startSelectFriendActivity(model.mActivity, ChatPicSelectModel.class, data);
		} else if ("保存到手机".equals(item)) {
			Bitmap bitmap = model.mRawBitmap;
			String path = FilePath.getImagePath() + System.currentTimeMillis() + ".jpg";
			if (bitmap != null && BitmapUtil.saveBitmap(bitmap, path, 100, Bitmap.CompressFormat.JPEG, false)) {
				ToastUtil.toast("已保存到" + path);
			} else {
				ToastUtil.toast("保存失败");
			}
		} else if ("扫一扫".equals(item) && model.mDecodeResult != null) {
			CaptureResultUtil.handleResult(model.mDecodeResult);
		}
	}
}
