/*
 * Renders video chat messages in the chat list and holds state shared by the listeners it creates.
 * createView inflates one row per item and shows progress and the cancel icon only for outgoing
 * messages in state -9. It fills the thumbnail from a soft-reference cache, or from the image
 * loader on a miss. The click and long-press listeners write the touched item's path, media info
 * and direction into fields here. The forward, send and download listeners then read those fields,
 * so they always describe the last item touched. refresh recycles and clears the cached
 * thumbnails.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.chat.camera.VideoChooseDialog;
import com.cytanix.util.chat.camera.VideoPlay;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.MediaInfo;
import com.cytanix.util.chat.params.SelectionParams.ISessionParamsCallback;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.data.FriendDataHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频消息展示，接收方不会有进度条
 */
public final class VideoChatLayout extends ChatListItem implements ISessionParamsCallback {
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private final String TAG = "VideoChatLayout";
	private DisplayImageOptions imageOptions;
	/**
	 * Receives the codes that onUpdate passes for the message currently being downloaded.
	 */
	Handler handler = new VideoHandler(this);
	private float thumbSize;
	/**
	 * Keyed by thumbnail path. The GC may clear soft references, so every read checks for null and
	 * for a recycled bitmap, and needs matching layout params too.
	 */
	Map<String, SoftReference<Bitmap>> bitmapCache;//缩略图缓存
	Map<String, FrameLayout.LayoutParams> layoutParamsCache;
	/**
	 * Written by VideoClickListener and ForwardVideoClickListener; the forward listener checks
	 * that this file exists before forwarding.
	 */
	String localPath;
	/**
	 * Created by VideoClickListener the first time a received video is incomplete, then reused for
	 * later downloads.
	 */
	VideoChooseDialog mediaDownloader;
	String reserve;
	String description;
	int duration;
	MediaInfo mediaInfo;
	/**
	 * Raw direction string of the last long-pressed item: "1" sent, "0" received.
	 */
	String isSend;
	
	public VideoChatLayout(ChatListHost chatLayout, ChatItemHost adapterCallback) {
		super(chatLayout, adapterCallback);
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
		this.thumbSize = adapterCallback.getHostActivity().getResources().getDimensionPixelSize(DimenRes.videoThumbSize);
		this.bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
		this.layoutParamsCache= new HashMap<String, FrameLayout.LayoutParams>();
	}

	/** 进入播放 */
	final void openVideo(String path, String fileType, String name, int len) {
		MediaInfo info = new MediaInfo();
		info.path = path;
		info.fileType = fileType;
		info.name = name;
		info.len = len;
		// Starts VideoPlay from the host activity, not the row's context, with the details packed
		// into one MediaInfo extra.
		Intent intent = new Intent(callback.getHostActivity(), VideoPlay.class);
		intent.putExtra("MediaInfo", info);
		callback.getHostActivity().startActivity(intent);
	}

	@Override
	public void onBindItem(Context context, int position, final AbstractEasyMap item) {
	}

	@Override
	public View createView(final Context context, final int position, final AbstractEasyMap item) {
		// The numeric fields are parsed without a guard, so a missing or non-numeric duration,
		// isSend, longitude or state makes createView throw.
		int duration = Integer.parseInt(item.getString("duration"));
		int isSend = Integer.parseInt(item.getString("isSend"));
		String messageCode = item.getString("messageCode");
		long longitude = Long.parseLong(item.getString("longitude"));
		
		View view = View.inflate(context, LayoutIds2.videoChatItem, null);
		ImageView imageView = (ImageView) view.findViewById(ViewIds.videoBubble);
		TextView durationTv = (TextView) view.findViewById(ViewIds.videoDuration);
		ProgressBar progressBar = (ProgressBar) view.findViewById(ViewIds.videoProgress);
		ImageView cancelView = (ImageView) view.findViewById(ViewIds.videoCancel);
		ImageView thumbView = (ImageView) view.findViewById(ViewIds.videoThumb);//视频缩略图
		String path = "";
		float textSize = context.getResources().getDimension(DimenRes.chatTextSize);
		String duraStr = DateUtils.formatDuration(duration);
		// getInstance is called with the host activity's hash before the static getScale() is
		// read; its return value is not kept.
		SpannableCache.getInstance(callback.getHostActivity().hashCode());
		// The duration text uses 70% of the chat text size, so 20 px becomes 14 px before scaling.
		ExpressionSpanHelper.setTextSizeScaled(durationTv, duraStr, textSize * 0.7f, SpannableCache.getScale());
		if (isSend == 1) {//发送
			imageView.setBackgroundResource(DrawableRes.videoBubbleSend);	
			// The thumbnail path is the content path plus "thumb", so "/x/v.mp4" gives
			// "/x/v.mp4thumb".
			path = item.getString("content") + "thumb";//文件与缩略图共用
			int state = Integer.parseInt(item.getString("state"));
			if(state == -9) {//进度条发送
				progressBar.setVisibility(View.VISIBLE);
				int progress = Integer.parseInt(item.getString("msgProgress"));
				progressBar.setProgress(progress);
				progressBar.setSecondaryProgress(progress + 5);
				// For any other longitude value, cancelView keeps the visibility set in the layout
				// file.
				if (longitude == 1) {
					cancelView.setVisibility(View.GONE);//手动暂停后不显示按钮
				}
			} else {
				progressBar.setVisibility(View.GONE);
				cancelView.setVisibility(View.GONE);
			}
		}
		else if (isSend == 0) {//接收
			imageView.setBackgroundResource(DrawableRes.videoBubbleReceive);
			progressBar.setVisibility(View.GONE);
			cancelView.setVisibility(View.GONE);
			path = ChatParams.getRecvVideoThumb(callback.getAppCore(), messageCode);
		}
		// An empty path, as for an isSend other than 0 or 1, or a missing file leaves the
		// thumbnail as inflated.
		if (!TextUtils.isEmpty(path) && new File(path).exists()) {
			//缓存中有，直接取缓存中的图片
			if (bitmapCache.get(path) != null && bitmapCache.get(path).get() != null && !bitmapCache.get(path).get().isRecycled() && layoutParamsCache.get(path) != null) { 
				thumbView.setLayoutParams(layoutParamsCache.get(path));
				thumbView.setImageBitmap(bitmapCache.get(path).get());
				
			} else {
				imageLoader.displayImage( "file:///" + path, thumbView, imageOptions, new ImageSizeListener(this, thumbSize, path));
			}
		}
		
		cancelView.setOnClickListener(new CancelVideoClickListener(this, item));
		imageView.setOnClickListener(new VideoClickListener(this, context, position, item));
		imageView.setOnLongClickListener(new VideoLongClickListener(this, context, position, item));
		return view;
	}

	@Override
	public boolean onItemClick(Context context, View v, int position, AbstractEasyMap item, ViewGroup owner) {
		return false;
	}

	@Override
	public void refresh() {
		// Recycles each live cached bitmap and then clears both caches, so later rows load their
		// thumbnails again through the image loader.
		if (bitmapCache != null) {
			for (String path : bitmapCache.keySet()) {
				SoftReference<Bitmap> bitmapRef = bitmapCache.get(path);
				if (bitmapRef != null && bitmapRef.get() != null && !bitmapRef.get().isRecycled()) {
					bitmapRef.get().recycle();//释放缓存中的图片
				}
			}
			bitmapCache.clear();
		}
		layoutParamsCache.clear();
	}

	@Override
	public void onUpdate(long messageCode, int code) {
		// Passes on only codes for the message the download dialog was opened for; until a
		// download dialog exists, every update is ignored.
		if (mediaDownloader != null && mediaDownloader.isSameMessage(String.valueOf(messageCode))) {
			handler.sendEmptyMessage(code);
		}
	}

	/**
	 * Builds the shared mediaInfo from the item's stored fields, including fileType from reserve2,
	 * and hands it to callback.sendMedia; it always returns false.
	 */
	public boolean forwardMedia(AbstractEasyMap item) {
		String content = item.getString("content");
		int size = Integer.parseInt(item.getString("size"));
		int duration = Integer.parseInt(item.getString("duration"));
		String description = item.getString("description");
		String reserve = item.getString("reserve2");
		
		mediaInfo = new MediaInfo();
		mediaInfo.path = content;
		mediaInfo.size = size;
		mediaInfo.len = duration;
		mediaInfo.name = description;
		mediaInfo.fileType = reserve;
		callback.sendMedia(mediaInfo);
		return false;
	}

	@Override
	public boolean onSelectionConfirm(Context context, boolean isGroup, boolean isNewGroup, List<Map<String, String>> receivers, boolean needValidate) {
		// The prompt text depends on the target: a receiver count for a new group, the group name
		// and number for a group, or the name and id for one contact.
		PromptDialog dialog = new PromptDialog(context, 12);
		dialog.setTitleText(context.getResources().getString(StringRes.forwardTitle));
		if (isNewGroup) {
			dialog.setScaledContentText(String.format(context.getResources().getString(StringRes.forwardNewGroupFormat), receivers.size()));
		} else {
			if (isGroup) {
				// Falls back to the code when the receiver map has no name.
				String name = receivers.get(0).get("name");
				if (name == null) {
					name = receivers.get(0).get("code");
				}
				dialog.setScaledContentText(String.format(context.getResources().getString(StringRes.forwardGroupFormat), name, receivers.get(0).get("num")));
			} else {
				String name = receivers.get(0).get("name");
				if (name == null) {
					name = receivers.get(0).get("code");
				}
				// The code must parse as a long, or this throws before the confirm listener is
				// attached.
				String id = FriendDataHelper.getPlayerVestId(context, Long.parseLong(receivers.get(0).get("code")));
				dialog.setScaledContentText(String.format("%s(%s)", name, id));
			}
		}
		// Sending happens only when the confirm listener runs; this method itself calls no show()
		// and returns false.
		dialog.setConfirmListener(new SendVideoConfirmListener(this, isGroup, isNewGroup, receivers, dialog, context));
		return false;
	}
}
