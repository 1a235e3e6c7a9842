/*
 * Plugs the chat location screen's map into its base class and reacts to that class's callbacks.
 * It first fills in the layout, view and drawable ids the base class reads. Each coordinate change
 * is written into the hosting MapActivity's intent as the "loc" and "lon" extras, which
 * ChatGMapFragment later reads back. A screenshot is stamped with a marker icon, cropped and
 * written as PNG. Once an address is resolved, the host swaps this fragment for a
 * ChatGMapFragment, and a location timeout shows a toast and closes the activity. onCreate must
 * run before the callbacks that use mapActivity.
 */
package com.cytanix.util.chat.locate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.Toast;

import com.cytanix.common.bdmap.ChatAMapFragement;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 聊天地图
 */
public class ChatAMapFragment extends ChatAMapFragement {

	private final String tag = "ChatBDMapFragment";

	private AppCore app;
	/**
	 * Host activity, captured in onCreate; onCoordinateChanged and resetLocation dereference it,
	 * so they depend on onCreate having run first.
	 */
	private MapActivity mapActivity;

	@Override
	protected final void initMapViews() {
		// These fields are inherited; this method only assigns them, and the base class uses them
		// to find its layout, views and marker drawable.
		layoutId = LayoutIds2.chat_amap_fragment;
		markerTitleId = ViewIds.map_refresh;
		markerSnippetId = ViewIds.map_title;
		markerIconId = ViewIds.map_locate;
		addressTextId = ViewIds.map_address;
		mapViewId = ViewIds.map_view;
		locationIconId = DrawableRes.location_marker;
	}

	/**
	 * 坐标改变监听
	 */
	@Override
	protected final void onCoordinateChanged(double lat, double lng) {
		// Coordinates go onto the intent rather than into a field so that
		// ChatGMapFragment.onCreateView can read them with getDoubleExtra; the keys "loc" and
		// "lon" must match on both sides.
		Intent intent = mapActivity.getIntent();
		intent.putExtra("loc", lat);
		intent.putExtra("lon", lng);
	}

	/**
	 * 地图截屏结果返回
	 * 
	 * @param bitmap
	 * @param dir 目标文件所在的目录
	 * @param fileName 目标文件文件名
	 */
	@Override
	public final void saveScreenShot(Bitmap bitmap, String dir, String fileName) {
		String filePath = dir + fileName + "png";
		FileOutputStream out = null;
		Bitmap markIcon = null;
		Bitmap watermark = null;
		Bitmap croppedBitmap = null;
		try {
			String tag_base = "onMapScreenShot, screenDest" + ":" + filePath + ", bitmap" + ":" + bitmap;
			if (bitmap == null) {
				return;
			}
			// If the marker resource cannot be decoded, the screenshot is used without a stamp.
			markIcon = BitmapFactory.decodeResource(getResources(), DrawableRes.screenshot_marker);
			if (markIcon != null) {
				watermark = overlayCenter(bitmap, markIcon);
			} else {
				watermark = bitmap;
			}

			// When cropping yields null, the unstamped original screenshot is written instead.
			croppedBitmap = BitmapUtil.cropCenter480x240(watermark, false);
			if (croppedBitmap == null) {
				croppedBitmap = bitmap;
			}
			
			File file = new File(filePath);
			File parent = file.getParentFile();
			parent.mkdirs();
			out = new FileOutputStream(file);
			// PNG is lossless, so Android ignores the quality value 40. Flush and close run only
			// when compress reports success, and the finally block closes the stream in every
			// case.
			if (croppedBitmap.compress(Bitmap.CompressFormat.PNG, 40, out)) {
				out.flush();
				out.close();
			}
			
		} catch (Exception e) {
			// On a failure any partly written target file is removed.
			String tag_exception = "Exception" + ":" + e;
			new File(filePath).delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			// Frees the native pixel memory of each bitmap involved. The isRecycled checks stop
			// the same bitmap from being recycled twice when two of these variables point at one
			// object, as after the fallbacks above.
			if (markIcon != null && !markIcon.isRecycled()) {
				markIcon.recycle();
			}
			
			if (watermark != null && !watermark.isRecycled()) {
				watermark.recycle();
			}
			
			if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
				croppedBitmap.recycle();
			}
		}
	}

	/**
	 * 把标记图画在截图中心点的正上方
	 */
	private static Bitmap overlayCenter(Bitmap background, Bitmap mark) {
		if (background == null) {
			return null;
		}
		int width = background.getWidth();
		int height = background.getHeight();
		int markWidth = mark.getWidth();
		int markHeight = mark.getHeight();
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(background, 0.0F, 0.0F, null);
		// The mark is centred horizontally and its bottom edge sits on the vertical centre. For a
		// 480x240 background and a 40x50 mark, left = (480-40)/2 = 220 and top = 120-50 = 70, so
		// the mark covers rows 70 to 120. mark must be non-null.
		canvas.drawBitmap(mark, (width - markWidth) / 2, height / 2 - markHeight, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return result;
	}

	@Override
	public final void onLocationTimeout() {
		// getActivity returns null once the fragment is detached, so a late timeout shows no toast
		// and finishes nothing.
		Activity activity = getActivity();
		if (activity != null) {
	        Toast.makeText(activity, "网络出错", Toast.LENGTH_SHORT).show();
	        activity.finish();
		}
	}

	@Override
	protected final void resetLocation() {
		// Only hides the loading dialog that MapActivity.onCreate opened with showLoading.
		mapActivity.hideLoading();
	}

	@Override
	protected final void onAddressResolved() {
		// Goes through MapActivity.setFragment, which replaces the contents of map_container
		// without adding a back stack entry.
		host.setFragment(new ChatGMapFragment());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (AppCore) getActivity().getApplicationContext();
		// The reference is dereferenced at once, so mapActivity holds the activity directly. The
		// cast requires the host to be a MapActivity.
		WeakReference<MapActivity> activityRef = new WeakReference<MapActivity>((MapActivity) getActivity());
		mapActivity = activityRef.get();
		// Sets the temporary-leave flag to true for this app's package each time the fragment is
		// created.
		AppStateManager.setTempLeaveFlag(getActivity().getApplicationContext(), true,
                AppCore.getAppPackage());
	}
}
