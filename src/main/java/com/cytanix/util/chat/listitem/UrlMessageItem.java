/*
 * Chat list row for a shared web link. createView draws the bubble, an icon and a title;
 * onBindItem copies the row's fields into the item and opens an options dialog whose buttons use
 * the listener classes of this package. onItemClick opens UrlWebViewActivity for the link. Loaded
 * icons are held weakly in bitmapCache, keyed by file path, and refresh recycles and empties that
 * cache. onSelectionConfirm builds the forward prompt, whose confirm button sends the content last
 * stored by onBindItem.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.ColorRes;
import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.params.SelectionParams.ISessionParamsCallback;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.widget.utils.PromptDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class UrlMessageItem extends ChatListItem implements ISessionParamsCallback {

	/**传递分享的信息*/
	String content;
	/**
	 * reserve, title, description and duration belong to the same row as content. Each onBindItem
	 * overwrites all five, and the copy, forward and send handlers read them at click time.
	 */
	String reserve;
	String title;
	String description;
	long duration;

	/**按图片路径缓存已加载的图片*/
	Map<String, WeakReference<Bitmap>> bitmapCache;
	/**
	 * imageLoader is the loader's shared instance. displayOptions has it keep decoded images in
	 * its own memory cache as well, and refresh clears that cache too.
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Holds the message code from the latest createView call. onItemClick reads the clicked
	 * row's own message code from its data instead.
	 */
	private long messageCode;
	private final String tag = "UrlChatLayout";
	public UrlMessageItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory()
				.displayer(new SimpleBitmapDisplayer()).build();
		bitmapCache = new HashMap<String, WeakReference<Bitmap>>();
	}

	@Override
	public View createView(Context context, int position, AbstractEasyMap data) {
		View view = View.inflate(context, LayoutIds2.chat_item_url, null);
		ImageView imageView = (ImageView) view.findViewById(ViewIds.url_icon);
		TextView titleView = (TextView) view.findViewById(ViewIds.url_title);
		TextView textView = (TextView) view.findViewById(ViewIds.url_text_bg);
		ImageView background = (ImageView) view.findViewById(ViewIds.url_bubble);

		// messageCode, isSend and duration must be numeric strings; parseLong and parseInt throw
		// NumberFormatException otherwise, and createView does not catch it.
		String messagecode = data.getString("messageCode");
		String savePath = data.getString("reserve2");
		messageCode = Long.parseLong(messagecode);
		int isSend = Integer.parseInt(data.getString("isSend"));
		// An isSend of 0 marks a received message; any other number, such as 1, gets the sent
		// bubble and background.
		if(isSend == 0){
			background.setBackgroundResource(DrawableRes.url_bubble_received);
			textView.setBackgroundColor(context.getResources().getColor(ColorRes.url_received_bg));
		}else{
			background.setBackgroundResource(DrawableRes.url_bubble_sent);
			textView.setBackgroundColor(context.getResources().getColor(ColorRes.url_sent_bg));
		}
		long duration = Long.parseLong(data.getString("duration"));
		// netPath is built by AppStorage from the row's duration value and 0, and serves as the
		// fallback icon location.
		String netPath = AppStorage.getCycleImagePath(callback.getAppCore(), duration , 0);
		// The icon source is chosen in this order: reserve2 when it is set, is not the text "null"
		// and the file exists; then netPath when that file exists; then the default drawable. Each
		// branch first reuses a live bitmap from bitmapCache under the same key. Example: reserve2
		// "null" and no file at netPath gives the default icon.
		if(TextUtils.isEmpty(savePath) || savePath.equals("null")){
			if(new File(netPath).exists()){
				// An entry counts only when the reference is present, not cleared, and its bitmap
				// is not recycled; drawing a recycled bitmap throws, so such an entry is loaded
				// again.
				if (bitmapCache.get(netPath) != null && bitmapCache.get(netPath).get() != null && !bitmapCache.get(netPath).get().isRecycled()) {
					imageView.setImageBitmap(bitmapCache.get(netPath).get());
				}else{
					String imageUri = "file:///" + netPath;
					imageLoader.displayImage(imageUri, imageView, displayOptions, new ImageLoadListener(this, netPath));
				}
			}else{
				if (bitmapCache.get(netPath) != null && bitmapCache.get(netPath).get() != null && !bitmapCache.get(netPath).get().isRecycled()) {
					imageView.setImageBitmap(bitmapCache.get(netPath).get());
				}else{
					String imageUri = "drawable://" + DrawableRes.url_default_icon;
					imageLoader.displayImage(imageUri, imageView, displayOptions, new ImageLoadListener(this, netPath));
				}
			}
		}else{
			File saveFile = new File(savePath);
			if(saveFile.exists()){
				long time = System.currentTimeMillis();
				if (bitmapCache.get(savePath) != null && bitmapCache.get(savePath).get() != null && !bitmapCache.get(savePath).get().isRecycled()) {
					imageView.setImageBitmap(bitmapCache.get(savePath).get());
				}else{
					String imageUri = "file:///" + savePath;
					imageLoader.displayImage(imageUri, imageView, displayOptions, new ImageLoadListener(this, savePath));
				}
			}else{
				File netFile = new File(netPath);
				if(netFile.exists()){
					if (bitmapCache.get(netPath) != null && bitmapCache.get(netPath).get() != null && !bitmapCache.get(netPath).get().isRecycled()) {
						imageView.setImageBitmap(bitmapCache.get(netPath).get());
					}else{
						String imageUri = "file:///" + netPath;
						imageLoader.displayImage(imageUri, imageView, displayOptions, new ImageLoadListener(this, netPath));
					}
				}else{
					if (bitmapCache.get(netPath) != null && bitmapCache.get(netPath).get() != null && !bitmapCache.get(netPath).get().isRecycled()) {
						imageView.setImageBitmap(bitmapCache.get(netPath).get());
					}else{
						String imageUri = "drawable://" + DrawableRes.url_default_icon;
						imageLoader.displayImage(imageUri, imageView, displayOptions, new ImageLoadListener(this, netPath));
					}
				}
			}

		}


		float spMeasure = context.getResources().getDimension(DimenRes.url_title_size);

		String title = data.getString("title");
		String description = data.getString("description");
		String content = data.getString("content");
		String web = context.getResources().getString(StringRes.web_page);
		// The title line prefers title, then description, then content, each parsed as HTML. The
		// text "null" counts as missing for title and description, but content is used without
		// that check.
		if(!TextUtils.isEmpty(title) && !title.equals("null")){
			titleView.setText(Html.fromHtml(title));
		}else if(!TextUtils.isEmpty(description) && !description.equals("null")){
			titleView.setText(Html.fromHtml(description));
		}else{
			titleView.setText(Html.fromHtml(content));
		}
		return view;
	}

	@Override
	public void refresh() {
		// The loader's memory cache is cleared first. Then every live, unrecycled bitmap in
		// bitmapCache is recycled and the map is emptied, so the next createView loads each icon
		// again.
		imageLoader.clearMemoryCache();
		if(bitmapCache != null){
			Iterator<String>Bitmaps = bitmapCache.keySet().iterator();
			while(Bitmaps.hasNext()) {
				String name = Bitmaps.next();
				WeakReference<Bitmap> srf = bitmapCache.get(name);
				if (srf!=null&&srf.get()!=null&&!srf.get().isRecycled()) {
					srf.get().recycle();	
				}
			}
			bitmapCache.clear();
		}
	}

	@Override
	public boolean onItemClick(Context context, View view, int position, AbstractEasyMap data, ViewGroup parent) {

		// Any exception, for example a non-numeric longitude, duration or messageCode, is
		// swallowed, and in that case no page is opened.
		try {
			String title = data.getString("title");
			String description = data.getString("description");
			String content = data.getString("content");
			String savePath = data.getString("reserve2");
			// picType comes from the longitude column, parsed as a long and then cut to int.
			int picType = (int) Long.parseLong(data.getString("longitude"));
			// When the title is empty or "null", the link itself serves as the title.
			if(TextUtils.isEmpty(title) || title.equals("null")){
				title = content;
			}
			final PageInfo pageInfo = new PageInfo();
			pageInfo.title = title;
			pageInfo.description = description;
			pageInfo.url = content;
			pageInfo.savePath = savePath;
			pageInfo.picType = picType;
			pageInfo.timestamp = Long.parseLong(data.getString("duration"));
			// The web view starts only for a non-empty link, and onItemClick returns false either
			// way. The extras are the PageInfo under "url", the chat's sender code and group, the
			// class name of the host's ChatOperations under "implt", and the row's message code.
			if (!TextUtils.isEmpty(content)){

				Intent intent = new Intent(callback.getHostActivity(), UrlWebViewActivity.class);
				intent.putExtra("url", pageInfo);
				intent.putExtra("sender", chatLayout.getChatParams().lSenderCode);
				intent.putExtra("group", chatLayout.getChatParams().lGroup);
				intent.putExtra("implt", callback.getChatOperations().getClass().getName());
				intent.putExtra("messagecode", Long.parseLong(data.getString("messageCode")));
				callback.getHostActivity().startActivity(intent);
				return false;
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		}

		return false;
	}

	/**
	 * Sends the row's content as a plain text message, with face 0 and no face item.
	 * DeleteClickListener calls this after removing the row. It returns false in every case.
	 */
	public boolean sendContent(AbstractEasyMap data){
		String content = data.getString("content");
		callback.sendText(content, 0, null);
		return false;
	}
	/**
	 * Binding does no drawing: it copies the row's fields into the item, decides which options to
	 * offer and shows the options dialog right away.
	 */
	@Override
	public void onBindItem(Context context, int position, AbstractEasyMap data) {
		String isSend = data.getString("isSend");
		String messageStatover = data.getString("state");
		// These fields are read later by the copy, forward and send handlers, and the next
		// onBindItem overwrites them.
		content = data.getString("content");
		reserve = data.getString("reserve2");
		title = data.getString("title");
		description = data.getString("description");
		// duration must be numeric, or parseLong throws before the dialog is shown.
		duration = Long.parseLong(data.getString("duration"));
		// Example: isSend "1" with state "2" allows resend, while isSend "0", or a state of "0" or
		// null, does not.
		final boolean allowResend;
		// allowResend is true for an outgoing message (isSend null or "1") whose state is present and not
		// "0".
		if ((isSend == null || isSend.equals(String.valueOf(1))) && messageStatover != null && !messageStatover.equals(String.valueOf(0))) {
			allowResend = true;
		}else{
			allowResend = false;
		}

		// showForward stays true only for a message from another user in session 2, 9, 13, 23, 26 or 27.
		final short session = chatLayout.getChatParams().sSession;
		boolean showForward = true;
		// senderCode must be numeric. Example: a message from another user shows forward in
		// session 9 but not in session 5.
		long messageSenderCode = Long.parseLong(data.getString("senderCode")); 
		if (messageSenderCode == callback.getAppCore().getUserCode() || 
				(session != 2 && session != 23 
				&& session != 13 && session != 9 && session != 26 && session != 27)) {
			showForward = false;
		}
		// The dialog slots are wired as follows: first dismisses, second copies, third forwards,
		// fourth deletes the stored record and row through CollectClickListener, fifth deletes and
		// resends, and sixth passes option 50 to the host. beforeShowOptions runs before the
		// remaining listeners are set and before show.
		final ChatOptionsDialog optionsDialog = new ChatOptionsDialog(context, 0, allowResend, showForward);
		optionsDialog.setFifthClickListener(new DeleteClickListener(this, position, context, data, optionsDialog));
		callback.beforeShowOptions();
		optionsDialog.setSecondClickListener(new CopyClickListener(this, context, optionsDialog));
		optionsDialog.setFourthClickListener(new CollectClickListener(this, context, data, optionsDialog, position));
		optionsDialog.setFirstClickListener(new DismissClickListener2(this, optionsDialog));
		optionsDialog.setThirdClickListener(new ForwardClickListener(this, optionsDialog, context));
		optionsDialog.setSixthClickListener(new FavoriteClickListener(this, context, position, data, optionsDialog));

		optionsDialog.show();
	}

	@Override
	public boolean onSelectionConfirm(Context context, boolean single, boolean batch, List<Map<String, String>> receivers, boolean dismiss) {

		// The prompt's message depends on the mode. A batch forward shows the receiver count. A
		// single forward shows the first receiver's name, or its code when it has no name,
		// together with its "num". Otherwise it shows that name with
		// FriendDataHelper.getPlayerVestId for its code. The non-batch modes read
		// receivers.get(0), so the list must not be empty.
		final PromptDialog promptDialog = new PromptDialog(context, 12);

		promptDialog.setTitleText(context.getResources().getString(StringRes.forward_title));
		if (batch) {
			promptDialog.setScaledContentText(String.format(context.getResources().getString(StringRes.forward_new_group), receivers.size()));
		} else if (single) {
			String name = receivers.get(0).get("name");
			if (name == null) {
				name = receivers.get(0).get("code");
			}
			promptDialog.setScaledContentText(String.format(context.getResources().getString(StringRes.forward_group), name, receivers.get(0).get("num")));
		} else {
			String name = receivers.get(0).get("name");
			if (name == null) {
				name = receivers.get(0).get("code");
			}
			promptDialog.setScaledContentText(String.format("%s(%s)", name, FriendDataHelper.getPlayerVestId(context, Long.parseLong(receivers.get(0).get("code")))));
		}

		// single becomes SendClickListener's isGroup and batch becomes its newGroup, so only a
		// batch forward is sent through the host directly. This method returns false in every
		// case.
		promptDialog.setConfirmListener(new SendClickListener(this, single, batch, receivers, promptDialog, context));

		return false;
	}

}
