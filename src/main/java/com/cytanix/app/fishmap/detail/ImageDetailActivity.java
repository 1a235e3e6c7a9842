/*
 * Shows the photos of one harvest record in a pager, from a list of photo ids under "info" and a
 * start position. Each page is decoded from local storage; when that file is missing, another
 * local file or a placeholder is shown and a download is started, whose success redraws the page
 * if it is still current. Once every page has shown its first-choice image and the loading flag is
 * still false, FishCatchTask is started once. The broadcast receiver is registered in onCreate and
 * unregistered in onDestroy unless an early exit set it to null.
 */
package com.cytanix.app.fishmap.detail;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.image.EasyImageLoadingViewWrapper;
import com.cytanix.util.broadcast.PhotoLoader;
import com.cytanix.util.chat.camera.ChatMediaItem;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.widget.picture.imagefloder.image.check.PageChangeListener;
import com.cytanix.util.widget.picture.imagefloder.image.check.PhotoAlbumLayer;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailActivity extends CytanixActivity implements PageChangeListener {

	private BroadcastReceiver receiver = new ImageResultReceiver(this);

	/**
	 * Blocks FishCatchTask. It is set up front when the record's fetch flag is 1 or 2, and set
	 * again when the task starts, so the task runs at most once per activity.
	 */
	private boolean loading = false;
	private PhotoAlbumLayer viewPager;
	private ArrayList<Long> photoIds;
	/**
	 * Holds each page index that has shown its first-choice image, without duplicates, so its size
	 * can be compared with the photo count.
	 */
	private List<Integer> loadedIndices;

	LocalFish harvest;

	/**
	 * Same messages as the visitor activity, plus -1 for a timeout; the loading view is always
	 * hidden afterwards.
	 */
	void showPickResult(int result) {
		String msg;

		switch (result) {
		case -1:
			msg = "领鱼超时";
			break;
		case 0:
			msg = "领鱼成功";
			break;
		case 13:
		case 31:
		case 35:
		case 37:
			msg = "您来晚了，鱼已经被领完了";
			break;
		case 30:
			msg = "您已经领过鱼了";
			break;
		default:
			msg = "领鱼失败";
			break;
		}

		toastNow(msg);
		hideLoading();
	}

	@Override
	public final void onPageSelected(int index) {
		showPage(index);
	}

	@Override
	public final void showPage(int index) {
		long photoId = photoIds.get(index);
		EasyImageLoadingViewWrapper holder = viewPager.getWrapper(index);

		// Tries the local file for kind 1 first; only this case counts the page as loaded.
		Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getPhotoPath(application, photoId, 1));
		if (bitmap != null) {
			holder.setStatus(false, "");
			holder.imageView.setImageBitmap(bitmap);
			
			if (loadedIndices.indexOf(index) == -1) loadedIndices.add(index);
			// With 3 photos, the task starts only when the third distinct page shows its image,
			// making both sizes 3.
			if (!loading && photoIds.size() == loadedIndices.size()) {
				loading = true;
				startNet(2, new FishCatchTask(this));
			}
		} else {
			holder.setStatus(true, "请稍候");
			
			// Falls back to the kind 3 file and requests state 4, or to the placeholder and
			// requests state 2. The page index rides along as the record's extra.
			Bitmap source = BitmapUtils.decodeFile(AppStorage.getPhotoPath(application, photoId, 3));
			if (source != null) {
				holder.imageView.setImageBitmap(source);
				startNetaOperation(0, new ImageRecord(this, photoId, 4, index));
			} else {
				holder.imageView.setImageResource(R.drawable.ic_facespot_wait);
				startNetaOperation(0, new ImageRecord(this, photoId, 2, index));
			}
		}
	}

	@Override
	protected Object netaOperation(Object object) {

		ImageRecord ir = (ImageRecord) object;

		// Downloads with the record's state and fishId and returns the downloader's result.
		PhotoLoader loader = new PhotoLoader(application);
		return loader.downloadPhoto(ir.state, ir.fishId);
	}

	@Override
	protected void netaOperationRet(int type, Object object, Object data) {
		int result;

		switch (type) {
		case 0:
			result = (Integer) data;
			// Only result 0 of operation type 0 redraws. A page the user has already left is
			// skipped here and is loaded again by showPage when selected.
			if (result == 0) {
				if (!isFinishing()) {
					final ImageRecord record = (ImageRecord) object;
					if (record.extra == viewPager.getCurrentItem()) showPage(record.extra);
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (null == intent) {
			toast("数据错误");
			// never registered, so onDestroy must not unregister it
			receiver = null;
			finish();
		} else {
			int position = intent.getIntExtra("position", -1);
			// A missing position ends the activity; the receiver is cleared first so onDestroy
			// does not unregister it.
			if (-1 == position) {
				toast("数据错误");
				receiver = null;
				finish();
			} else {
				int _id = intent.getIntExtra("_id", -1);
				loadedIndices = new ArrayList<Integer>();

				harvest = new LocalFish();
				harvest.spare = _id;
				// The record is found by _id in its spare field, and its fetch flag decides
				// whether FishCatchTask may run.
				FishMapDb.queryHarvest(application, harvest);

				if (harvest.fetch == 1 || harvest.fetch == 2) {
					loading = true;
				}

				photoIds = (ArrayList<Long>) intent.getSerializableExtra("info");

				setContentView(R.layout.facespot_activity_resultdetail);

				viewPager = (PhotoAlbumLayer) findViewById(R.id.viewpager);
				
				ArrayList<ChatMediaItem> entities = new ArrayList<ChatMediaItem>();
				// One empty item per photo id; the pager needs only the count, and showPage fills
				// each page.
				for (int index = 0; index < photoIds.size(); ++index) {
					entities.add(new ChatMediaItem());
				}
				
				viewPager.setDataSource(this, entities);
				viewPager.loadAtPosition(false, position);
				
				IntentFilter intentFilter = new IntentFilter("com.cytanix.app.fishmap.detail.FishMapPullDetailActivity");
				registerReceiver(receiver, intentFilter);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (null != receiver) unregisterReceiver(receiver);
		super.onDestroy();
	}

}
