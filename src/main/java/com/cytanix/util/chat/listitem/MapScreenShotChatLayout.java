/*
 * Shows a chat message that holds a map screenshot and its address, and handles taps and option
 * choices on it. createView takes a thumbnail's bitmap and size from two path-keyed caches when
 * both are present; otherwise it asks the image loader, whose MapThumbnailLoadingListener fills
 * those caches. onItemClick opens a map screen at the stored coordinates, and onBindItem builds
 * the options dialog. refresh recycles the cached bitmaps and empties both caches.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.bdmap.model.CachedLocation;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.chat.locate.FixedAMapActivity;
import com.cytanix.util.chat.locate.FixedGMapActivity;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Chat list item showing a map screenshot together with its address.
 */
public final class MapScreenShotChatLayout extends ChatListItem {
	
	private final String layoutTag16 = "MapScreenShotChatLayout";
	
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private float thumbnailSize;
	
	/**
	 * Weak references to loaded thumbnails, keyed by file path. An entry may hold a collected or
	 * recycled bitmap, so readers check for both.
	 */
	Map<String, WeakReference<Bitmap>> bitmapCache;
	/**
	 * Thumbnail size per file path. createView's fast path needs an entry here as well as a live
	 * bitmap.
	 */
	Map<String, FrameLayout.LayoutParams> layoutParamsCache;
	
	public MapScreenShotChatLayout(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(DrawableRes.map_image_loading)
			.showImageOnFail(DrawableRes.map_image_failed)
			.cacheInMemory()
			.build();
		// Target length for the thumbnail's longer side, twice the dimension: 200 px gives 400.
		thumbnailSize = callback.getHostActivity().getResources().getDimensionPixelSize(DimenRes.map_thumbnail_size) * 2;
		bitmapCache = new HashMap<String, WeakReference<Bitmap>>();
		layoutParamsCache = new HashMap<String, FrameLayout.LayoutParams>();
	}
	
	@Override
	public View createView(Context context, int position, AbstractEasyMap data) {
		String address = data.getString("content");
		View convertView = View.inflate(context, LayoutIds2.chat_item_map_screenshot, null);
		//bg
		ImageView bgImage = (ImageView) convertView.findViewById(ViewIds.iv_bubble_bg);
		//thumbnail
		ImageView thumbnailImage = (ImageView) convertView.findViewById(ViewIds.iv_map_thumbnail);
		//text
		TextView content = (TextView) convertView.findViewById(ViewIds.tv_map_address);
		// Address text is 70% of the chat text size, times SpannableCache's scale.
		float defaultSize = context.getResources().getDimension(DimenRes.chat_text_size) * 0.7f;
		// The returned instance is not kept. The call is keyed by the host activity's hash and
		// comes before the static getScale read.
		SpannableCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
		ExpressionSpanHelper.setTextSizeScaled(content, address, defaultSize, SpannableCache.getScale());
		//background depends on whether the message was sent or received
		String isSend = data.getString("isSend");
		// Only "0" means received; null or any other value gets the sent bubble.
		if (isSend != null && isSend.equals(String.valueOf(0))) {
			bgImage.setBackgroundResource(DrawableRes.chat_bubble_received);
		} else {
			bgImage.setBackgroundResource(DrawableRes.chat_bubble_sent);
		}
		//local path of the screenshot
		String fullPath = data.getString("description");
		// A null, empty or literal "null" path shows the failure image, as a missing file does.
		if (!TextUtils.isEmpty(fullPath) && !fullPath.equals("null")) {
			if (new File(fullPath).exists()) {
				// A cached bitmap is reused only while its reference is live and unrecycled and a
				// cached size exists.
				if (bitmapCache.get(fullPath) != null && bitmapCache.get(fullPath).get() != null && !bitmapCache.get(fullPath).get().isRecycled()
						&& layoutParamsCache.get(fullPath) != null) {
					thumbnailImage.setImageBitmap(bitmapCache.get(fullPath).get());
					thumbnailImage.setLayoutParams(layoutParamsCache.get(fullPath));
					convertView.setLayoutParams(layoutParamsCache.get(fullPath));
				} else {
					// The loader shows the stub image while loading and the failure image on
					// error, and the listener fills both caches.
					imageLoader.displayImage("file:///" + fullPath, thumbnailImage, displayOptions, new MapThumbnailLoadingListener(this, thumbnailSize, fullPath));
				}
				
			} else {
				thumbnailImage.setImageResource(DrawableRes.map_image_failed);
			}
		} else {
			thumbnailImage.setImageResource(DrawableRes.map_image_failed);
		}
		return convertView;
	}
	
	@Override
	public void refresh() {
		// Recycles every bitmap still held before clearing, so the next createView reloads each
		// file and recomputes its size.
		if (bitmapCache != null) {
			for (String key : bitmapCache.keySet()) {
				WeakReference<Bitmap> bitmap = bitmapCache.get(key);
				if (bitmap != null && bitmap.get() != null && !bitmap.get().isRecycled()) {
					bitmap.get().recycle();
				}	
			}
			bitmapCache.clear();
		}
		
		layoutParamsCache.clear();
		
	}
	
	@Override
	public boolean onItemClick(Context context, View view, int position, AbstractEasyMap data, ViewGroup adapter) {

		String content = data.getString("content");
		// Coordinates are stored scaled by 10^8, and a missing or non-numeric field throws here.
		double x = Double.parseDouble(data.getString("longitude"));
		double y = Double.parseDouble(data.getString("latitude"));
		// Map type stays 1 when "duration" is missing or not a whole number, because the parse
		// failure is swallowed.
		long iMapType = 1;
		try {
			iMapType = Long.parseLong(data.getString("duration"));
			String typeLog = "iMapType :" + iMapType;
		} catch (Exception e) {

		}
		String clickLog = "performItemClick x:" + x + ",y:" + y + ",imapty:"+ iMapType;
		
		// Divides by 10^8 and rounds half up to six decimals: 11639750000 becomes 116.3975.
		double longitudePos = new BigDecimal(x / Math.pow(10, 8)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
		double latitudePos = new BigDecimal(y / Math.pow(10, 8)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
		String positionLog = "performItemClick x1:" + longitudePos + ",y1:" + latitudePos;
		// Type 2 opens FixedGMapActivity at zoom 16, and any other type opens FixedAMapActivity.
		// Both use request code 10005.
		if(iMapType == 2){
			Intent intent = new Intent(callback.getHostActivity(), FixedGMapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putDouble("mx", longitudePos);
			bundle.putDouble("my", latitudePos);
			bundle.putString("addressName", content);
			bundle.putFloat("zoom",16);
			intent.putExtras(bundle);
			String openLog = "performItemClick, x:" + x + ", y:" + y + ", addr:" + content;
			callback.getHostActivity().startActivityForResult(intent, 10005);
		} else {
			Intent intent = new Intent(callback.getHostActivity(),
					FixedAMapActivity.class);
	
			Bundle bundle = new Bundle();
			bundle.putDouble("mx", longitudePos);
			bundle.putDouble("my", latitudePos);
			bundle.putString("addressName", content);
			intent.putExtras(bundle);
			String openLog = "performItemClick, x:" + x + ", y:" + y + ", addr:" + content;
			callback.getHostActivity().startActivityForResult(intent, 10005);
		}
		
		return false;
	}
	
	/**
	 * Sends the message's location again through the callback's sendLocation. The coordinates stay
	 * in their stored scale and are parsed as longs, so a non-integer value throws. Map type
	 * defaults as in onItemClick.
	 */
	public boolean showMapLocation(AbstractEasyMap data) {
		String content = data.getString("content");
		long longitude = Long.parseLong(data.getString("longitude"));
		long latitude = Long.parseLong(data.getString("latitude"));
		String fullPath = data.getString("description");
		long iMapType = 1;
		try {
			iMapType = Long.parseLong(data.getString("duration"));
			String typeLog = "iMapType :" + iMapType;
		} catch (Exception e) {

		}
		
		CachedLocation location = new CachedLocation(content,longitude, latitude,
				iMapType,fullPath);
		
		callback.sendLocation(location);
		return false;
	}

	@Override
	public void onBindItem(final Context context, final int position, final AbstractEasyMap data) {
		String content = data.getString("content");
		String isSend = data.getString("isSend");
		String state = data.getString("state");

		// Resend needs an outgoing message (isSend null or "1") whose state is present and not
		// "0".
		boolean canReSend = (isSend == null || isSend.equals(String.valueOf(1)))
							&& (state != null && !state.equals(String.valueOf(0)));
		
		short sSession = chatLayout.getChatParams().sSession;
		// Sharing needs a message from another account in session 2, 9, 13, 23, 26 or 27. A
		// senderCode that is not a long throws.
		boolean canShare = Long.parseLong(data.getString("senderCode")) != callback.getAppCore().getAccountCode() 
				&& (sSession == 2 
					|| sSession == 23
						|| sSession == 13
							|| sSession == 9
								|| sSession == 26 
									|| sSession == 27);

		final ChatOptionsDialog dialog = new ChatOptionsDialog(context, 3, canReSend, canShare);
		// Called before the listeners are attached and the dialog is shown.
		callback.beforeShowOptions();
		
		// The fifth option deletes the message and resends its location, the fourth deletes it,
		// the first closes the dialog, and the sixth passes option 50 to the callback.
		dialog.setFifthClickListener(new ShareMapClickListener(this, position, context, data, dialog));
		dialog.setFourthClickListener(new ForwardClickListener4(this, context, data, dialog, position));
		dialog.setFirstClickListener(new DismissClickListener4(this, dialog));
		dialog.setSixthClickListener(new ActionClickListener(this, context, position, data, dialog));
		dialog.show();
	}

}
