/*
 * Renders a card message. The longitude field chooses between two layouts, and the duration field
 * picks a local file through AppStorage, which the shared Universal Image Loader shows as a
 * rounded icon. The title and content fields fill the two text views, and isSend chooses the side
 * icon and line colour. The constructor builds the shared display options once, while the
 * side-icon options are built anew on each createView. Clicks are reported unhandled.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class YubaoItem extends ChatListItem {

	private final String logTag = "YubaoChatLayout";
	
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	public YubaoItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
		imageLoader = ImageLoader.getInstance();
		// Every main icon load uses these options: a failed load shows the fail drawable, images
		// are cached in memory, and corners are drawn with a radius of 15.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.chat_chatadapter_item_img_fail)
				.cacheInMemory()
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(15))
				.build();
	}
	
	@Override
	public View createView(Context context, int index, AbstractEasyMap item) {
		View view;
		long longitude = 0;
		long duration = 0;
		String title = null;
		String content = null;
		
		longitude = Long.parseLong(item.getString("longitude"));
		
		// 0 picks the link layout and any other value the plain one. Both layouts must contain
		// every view looked up below, since none of them is null-checked.
		if (longitude == 0) 
		{
			view = View.inflate(context, R.layout.chat_adapter_listitem_yubao_link, null);
		} 
		else 
		{
			view = View.inflate(context, R.layout.chat_adapter_listitem_yubao,null);
		}	
		
		ImageView sendImg = (ImageView) view.findViewById(R.id.chat_activity_name_card_send_img);
		ImageView sendIc = (ImageView) view.findViewById(R.id.chat_activity_name_card_send_ic);
		TextView sendName = (TextView) view.findViewById(R.id.chat_activity_name_card_send_name);
		TextView lineTv = (TextView) view.findViewById(R.id.chat_adapter_listitem_paper_lineTv);
		TextView sendAccount = (TextView) view.findViewById(R.id.chat_activity_name_card_send_account);
		
		duration = Long.parseLong(item.getString("duration"));
		String filePath = AppStorage.getPaperFilePath(callback.getAppCore(), duration, 0);
		
		title = item.getString("title");
		content = item.getString("content");
		
		// The path is prefixed to form a file URI for the loader; a file that cannot be loaded
		// falls back to the fail drawable set in the constructor.
		imageLoader.displayImage("file:///" + filePath, sendIc, displayOptions);
		sendName.setText(title);
		sendAccount.setText(content);
		
		String isSend = item.getString("isSend");
		// Only an isSend of exactly 0 takes this branch; null or any other value gets the
		// right-hand icon and line colour.
		if (isSend != null && isSend.equals(String.valueOf(0))) 
		{
			// These options are local to this row's side icon; the shared displayOptions field
			// keeps the constructor's options.
			DisplayImageOptions sideOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.chat_listitem_yubao_ic_left)
				.cacheInMemory()
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(15))
				.build();
			lineTv.setBackgroundColor(context.getResources().getColor(R.color.blue));
			// Passing a null URI makes the loader show the showImageForEmptyUri drawable, so the
			// side icon comes straight from these options.
			imageLoader.displayImage(null, sendImg, sideOptions);			
		} 
		else 
		{
			DisplayImageOptions sideOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.chat_listitem_yubao_ic_right)
			.cacheInMemory()
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(15))
			.build();
			lineTv.setBackgroundColor(context.getResources().getColor(R.color.yushi_driver));
			imageLoader.displayImage(null, sendImg, sideOptions);
		}
		return view;
	}
	
	@Override
	public void refresh() { }

	@Override
	public boolean onItemClick(Context context, View view, int index, AbstractEasyMap item, ViewGroup parent) 
	{
		// The fields are only parsed; the click itself is not handled here.
		Long.parseLong(item.getString("longitude"));
		Long.parseLong(item.getString("duration"));
		Long.parseLong(item.getString("size"));
		Long.parseLong(item.getString("latitude"));
		item.getString("description");
		item.getString("title");
		item.getString("content");
		return false;
	}

}
