/*
 * Zoomable viewer for a head image, with the source picked by the flag extra: 0 for a friend, 1
 * for a merchant. It needs a decodable thumb path, shows the raw image when that decodes, and
 * otherwise shows the thumb and, given a nonzero code, fetches the original in the background
 * through netaOperation. On success netaOperationRet decodes the raw path again, shows it and sets
 * result 808. Tapping the photo runs FinishCallback.
 */
package com.cytanix.app.yuyou.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.cytanix.app.R;
import com.cytanix.app.message.YuyouRequest;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.photoview.PhotoView;
import com.cytanix.util.broadcast.EntitySync;

public class YuyouDetailImageActivity extends CytanixActivity {

	private int sourceType;
	private PhotoView photoView;
	private String rawPath;

	@Override
	protected Object netaOperation(Object request) {
		Integer result;
		long code = (Long) request;
		// Type 0 refreshes the head and returns the player-info update status; type 1 returns the
		// image sync status; any other type returns -1, a failure.
		if (sourceType == 0) {
			new YuyouRequest(application).refreshHead(code, false);
			result = new YuyouRequest(application).updatePlayerInfo(code);
		} else if (sourceType == 1) {
			result = new EntitySync(application).syncRadiusImage(code);
		} else {
			result = -1;
		}
		return result;
	}

	@Override
	protected void netaOperationRet(int tag, Object request, Object result) {
		
		// A nonzero tag or nonzero status is a failure; otherwise the raw path is decoded again
		// and shown only if it now decodes.
		if (tag != 0 || (Integer) result != 0) {
			toastNow("未取到原图");
			return;
		}
		
		Bitmap bitmap = BitmapUtils.decodeFile(rawPath); 
		if (bitmap != null) {
			photoView.setImageBitmap(bitmap);
			setResult(808);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent data = getIntent();
		if (data == null) {
			toast("数据错误");
			finish();
			return;
		} else {
			sourceType = data.getIntExtra("flag", 0);
		}

		Bitmap bitmap = BitmapUtils.decodeFile(data.getStringExtra("thumb"));
		if (bitmap == null) {
			if (sourceType == 0) {
				toast("该好友可能还没设置头像");
			} else if (sourceType == 1) {
				toast("该商户可能还没设置头像");
			}
			finish();
			return;
		}

		setContentView(R.layout.yuyou_activity_detail_image);

		photoView = (PhotoView) findViewById(R.id.iv_photoview);

		rawPath = data.getStringExtra("raw");
		Bitmap bigBitmap = BitmapUtils.decodeFile(rawPath);
		if (bigBitmap != null) {
			photoView.setImageBitmap(bigBitmap);
		} else {
			photoView.setImageBitmap(bitmap);
			long code = data.getLongExtra("code", 0);
			if (code != 0) {
				startNetaOperation(2, code);
			}
		}

		photoView.setOnPhotoTapListener(new FinishCallback(this));
	}

}
