/*
 * Renders one image message row in the chat list: a thumbnail in a send or receive bubble, plus
 * upload progress for sent images. Thumbnails go through a two-map cache of weak bitmaps and
 * layout params keyed by file path. ImageLoadingCallback fills that cache and refresh() empties
 * it. Tapping a row opens PicturePickerDialog on the media list; ImageAddTask first adds the item
 * to that list when it is not yet there. Binding an item shows ChatOptionsDialog, and its listener
 * classes act on the message. Forwarding passes currentImagePath from ForwardClickListener3 to
 * ReceiverConfirmListener2.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.camera.ChatMediaItem;
import com.cytanix.util.chat.camera.LoadListener;
import com.cytanix.util.chat.camera.PicLoader;
import com.cytanix.util.chat.camera.PicturePickerDialog;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.PromptDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片消息显示界面
 */
public final class ImageChatLayout extends ChatListItem implements PicLoader, SelectionParams.ISessionParamsCallback {
	
	private final String tag = "ImageChatLayout";
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private float thumbSize;
	
	/**
	 * Raw "isSend" string of the last item passed to onBindItem. ForwardClickListener3 reads it.
	 */
	String sendFlag;
	/**
	 * Set by loadFirst or loadNext. onUpdate forwards progress to it, so one of those must run
	 * before onUpdate.
	 */
	private LoadListener loadingCallback;
	
	/**
	 * Created on the first onItemClick and reused afterwards. ImageRefreshTask relies on it
	 * already existing.
	 */
	PicturePickerDialog popupWindow;
	
	/**
	 * Written by ForwardClickListener3 and read by ReceiverConfirmListener2 as the object to send.
	 */
	String currentImagePath;
	
	/**
	 * Weak references let cached bitmaps be collected. Entries may therefore hold null or recycled
	 * bitmaps, which setImageFromFile checks.
	 */
	Map<String, WeakReference<Bitmap>> bitmapCache;
	Map<String, FrameLayout.LayoutParams> layoutParamsCache;

	public ImageChatLayout(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
		// Images are kept in the loader's memory cache and decoded with an integer sample size.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory().imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		// Pixel size used by ImageLoadingCallback as the longest side of a laid-out thumbnail.
		thumbSize = callback.getHostActivity().getResources().getDimensionPixelSize(DimenRes.chat_image_thumb_size);
		bitmapCache = new HashMap<String, WeakReference<Bitmap>>();
		layoutParamsCache = new HashMap<String, FrameLayout.LayoutParams>();
	}

	/**
	 * 从文件中设置图片，文件不存在时返回 false
	 */
	private boolean setImageFromFile(ImageView imageView, String filePath) {
		File imgFile = new File(filePath);

		// The fast path needs a live, unrecycled bitmap and cached layout params for the same
		// path. Otherwise the loader reloads the file, and its callback repopulates both maps.
		if (imgFile.exists()) {
			if (bitmapCache.get(filePath) != null&& bitmapCache.get(filePath).get() != null
					&& !bitmapCache.get(filePath).get().isRecycled()&& layoutParamsCache.get(filePath) != null) {
				imageView.setLayoutParams(layoutParamsCache
						.get(filePath));
				imageView.setImageBitmap(bitmapCache.get(filePath).get());
			} else {
				imageLoader.displayImage("file:///" + filePath, imageView,
						displayOptions,
						new ImageLoadingCallback(ImageChatLayout.this, thumbSize,
								filePath));
			}
			// The result only reports whether the file exists. A load started here may still fail
			// asynchronously.
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int loadFirst(ChatMediaItem chatMediaItem, LoadListener listener) {
		
		// The listener is kept so later onUpdate progress reaches whoever requested this load.
		this.loadingCallback = listener;
		int type = callback.loadScreenImage(chatMediaItem.messageCode);
		
		return type;
	}

	@Override
	public View createView(Context context, int position, AbstractEasyMap item) {
		
		View result = View.inflate(context, LayoutIds2.chat_item_image, null);
		
		ImageView img = (ImageView) result.findViewById(ViewIds.chat_image);
		ImageView background = (ImageView) result.findViewById(ViewIds.chat_image_background);
		TextView percent = (TextView) result.findViewById(ViewIds.chat_image_progress_text);
		ProgressBar progressBar = (ProgressBar) result.findViewById(ViewIds.chat_image_progress);
		
		String imgPath = item.getString("content");
		long messageCode = Long.parseLong(item
				.getString("messageCode"));
		// Sent ("1") and received ("0") are the only handled flags. Any other value leaves the row
		// with no bubble background, no image and progress views as inflated.
		int sendFlg = Integer.parseInt(item.getString("isSend"));
		String curImgPath;
		if (sendFlg == 1) {
			background.setBackgroundResource(DrawableRes.chat_bubble_send);
			curImgPath = ChatParams.convertLocalImgThumb(imgPath);
			
			setImageFromFile(img, curImgPath);
			
			int state = Integer.parseInt(item
					.getString("state"));
			// 状态为 -9 时显示进度
			if (state == -9) {
				progressBar.setVisibility(View.VISIBLE);
				
				percent.setVisibility(View.VISIBLE);
				int perc;
				perc = Integer.parseInt(item
						.getString("msgProgress"));
				percent.setText(perc + "%");
				percent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
						.getDimension(DimenRes.chat_text_size) * 0.6f);
			} else {
				progressBar.setVisibility(View.GONE);
				
				percent.setVisibility(View.GONE);
			}
			
		} else if (sendFlg == 0) {
			background.setBackgroundResource(DrawableRes.chat_bubble_receive);
			
			// Received images are looked up by message code in the app core's storage, with -1 as
			// the third argument.
			curImgPath = ChatParams.getRecvImg(callback.getAppCore(), messageCode, -1);
			
			setImageFromFile(img, curImgPath);
			
			progressBar.setVisibility(View.GONE);
			
			percent.setVisibility(View.GONE);
			
		}
		
		return result;
	}
	
	@Override
	public void refresh() {
		// Every live bitmap is recycled before the maps are cleared, and the loader's memory cache
		// is dropped too. The next createView must reload each thumbnail from disk.
		for (Map.Entry<String, WeakReference<Bitmap>> entry : bitmapCache
				.entrySet()) {
			if (entry.getValue() != null && entry.getValue().get() != null
					&& !entry.getValue().get().isRecycled()) {
				entry.getValue().get().recycle();
			}
		}
		imageLoader.clearMemoryCache();
		bitmapCache.clear();
		layoutParamsCache.clear();
	}
	
	@Override
	public void onUpdate(long messageCode, int percent) {
		loadingCallback.onBytes(messageCode, percent);
	}

	@Override
	public boolean onItemClick(final Context context, View view, final int position, final AbstractEasyMap item, 
			ViewGroup parent) {
		String filePath = item.getString("content");
		long messageCode = Long.parseLong(item
				.getString("messageCode"));
		int sendFlg = Integer.parseInt(item.getString("isSend"));
		int messageId = Integer.parseInt(item.getString("_id"));
		if (popupWindow == null) {
			popupWindow = new PicturePickerDialog(
					context, callback);
		}
		
		// -1 means no media-list position was found. A sent message whose thumbnail path is null
		// also stays at -1.
		int index = -1;
		if (sendFlg == 1) {
			String curImgPath = ChatParams.convertLocalImgThumb(filePath);
			if (curImgPath != null) {
				index = chatLayout.getItemType(position);
			}
		} else if (sendFlg == 0) {
			index =  chatLayout.getItemType(position);
		}
		
		if (index == -1) {
			// The Handler binds to the current thread's looper, so this must run on a looper
			// thread such as the UI thread for ImageRefreshTask to run there.
			final Handler handler = new Handler();
			final int sendFlag = sendFlg;
			callback.getExecutor().submit(new ImageAddTask(this, context, sendFlag, messageCode, messageId, item, handler, position));
		} else {
			if (popupWindow.initDisplay(chatLayout.getMediaList(false), index, this)) {
				popupWindow.show();
			}
		}
		
		// Returns false on every path.
		return false;
	}

	@Override
	public void onBindItem(Context context, int position, AbstractEasyMap item) {
		String filePath = item.getString("content");
		sendFlag = item.getString("isSend");
		String state = item.getString("state");
		String messageCode = item.getString("messageCode");
		
		// Resend is offered when the message is sent (or the flag is absent) and its state is
		// neither "0" nor "-9". For example, sent with state "-1" shows resend, while state "0" or
		// "-9" does not.
		boolean isShowResend = (sendFlag == null || sendFlag.equals(String.valueOf(1))) && state != null
				&& !state.equals(String.valueOf(0)) && !state.equals(String.valueOf(-9));
		
		boolean forwding = false;
		short session = chatLayout.getChatParams().sSession;
		long fishcode = Long.parseLong(item.getString("senderCode"));
		// Forwarding is enabled only for messages from other accounts, and only in session types
		// 2, 9, 13, 23, 26 and 27.
		if (fishcode != callback.getAppCore().getAccountCode()) {
			switch (session) {
				case 2:
				case 23:
				case 13:
				case 9:
				case 26:
				case 27:
					forwding = true;
					break;
				default:
					break;
			}
		}
		
		final ChatOptionsDialog dialog = new ChatOptionsDialog(
				context, 1, isShowResend, forwding);
		
		// The host is notified before listeners are wired and the dialog is shown.
		callback.beforeShowOptions();
		// Slot mapping: fifth resend, fourth delete, first dismiss, third forward, sixth favorite.
		dialog.setFifthClickListener(new ItemOptionClickListener(this, item, position, context, dialog));
		dialog.setFourthClickListener(new ItemDeleteClickListener(this, context, item, dialog, position));
		dialog.setFirstClickListener(new DismissClickListener3(this, dialog));
		dialog.setThirdClickListener(new ForwardClickListener3(this, filePath, messageCode, context, dialog));
		dialog.setSixthClickListener(new FavoriteClickListener2(this, context, position, item, dialog));
		
		dialog.show();
	}
	/**
	 * Resends under the message's existing code. The raw flag is true only when "isRaw" is "1".
	 * Always returns false.
	 */
	public boolean saveMessageContent(AbstractEasyMap item) {
		String filePath = item.getString("content");
		long messageCode = Long.parseLong(item
				.getString("messageCode"));

		boolean raw = Integer.parseInt(item.getString("isRaw")) == 1;
		callback.sendImage(messageCode, filePath, raw);
		
		return false;
	}

	@Override
	public int loadNext(ChatMediaItem chatMediaItem, LoadListener listener) {
		
		this.loadingCallback = listener;
		// Same contract as loadFirst, but asks the host for the raw image instead of the screen
		// image.
		int type = callback.loadRawImage(chatMediaItem.messageCode);
		
		return type;
	}

	@Override
	public boolean onSelectionConfirm(Context context, boolean isGroup,
			boolean isNew, List<Map<String, String>> selectedList,
			boolean quickClickDisabled) {
		final PromptDialog promptDialog = new PromptDialog(context, 12);
		promptDialog.setTitleText(context.getResources().getString(StringRes.retransmit_title));
		String name;
		// The prompt text depends on the target. A new group shows the receiver count. An existing
		// group shows its name, falling back to its code, plus "num". A single receiver shows
		// "name(vestId)".
		if (isNew) {
			promptDialog.setScaledContentText(String.format(context.getResources().getString(StringRes.retransmit_to_new_group), 
					selectedList.size()));
		} else if (isGroup) {
			name = selectedList.get(0).get("name");
			name = name == null ? selectedList.get(0).get("code") : name;
			promptDialog.setScaledContentText(String.format(context.getResources().getString(StringRes.retransmit_to_group), name, 
					selectedList.get(0).get("num")));
		} else {
			name = selectedList.get(0).get("name");
			name = name == null ? selectedList.get(0).get("code") : name;
			name = String.format("%s(%s)", name, FriendDataHelper.getPlayerVestId(context, Long.parseLong(selectedList.get(0).get("code"))));
			promptDialog.setScaledContentText(name);
		}
		
		// The confirm listener performs the actual send. This method only prepares the prompt and
		// returns false.
		promptDialog.setConfirmListener(new ReceiverConfirmListener2(this, isGroup, isNew, selectedList, promptDialog, context));

		return false;
	}
	
}
