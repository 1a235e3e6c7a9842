/*
 * Chat list item for a Yubao card. The longitude field picks between a link layout (0) and a list
 * layout, and the same value later picks which screen a click opens. The view loads an icon from
 * the local paper file for the duration code, shows the title and content, and uses isSend to pick
 * a side icon and divider colour. A click starts one of two activities, named by package and
 * class, with data taken from the map. If nothing on the device resolves the intent, it shows a
 * toast instead.
 */
package com.cytanix.app.facework.signcard;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class YubaoListItem extends ChatListItem {

	private final String layoutTag = "YubaoChatLayout";
	/**
	 * The shared Universal Image Loader singleton; displayImage needs it set up with init before
	 * use.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	
	public YubaoListItem(ChatListHost listHost, ChatItemHost itemHost) {
		super(listHost, itemHost);
		// Failed loads show chat_chatadapter_item_img_fail. Bitmaps are cached in memory and drawn
		// with 15 px rounded corners.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.chat_chatadapter_item_img_fail)
		.cacheInMemory().displayer(new RoundedBitmapDisplayer(15)).build();
	}

	@Override
	public void refresh() {
	}

	@Override
	public View createView(Context context, int position, AbstractEasyMap map) {
		// The longitude field holds the card type here; parseLong throws if it is missing.
		long type = Long.parseLong(map.getString("longitude"));
		View convertView;
		if(type == 0){
			convertView = View.inflate(context, R.layout.chat_adapter_listitem_yubao_link,null);					
		}else {
			convertView = View.inflate(context, R.layout.chat_adapter_listitem_yubao,null);
		}

		ImageView imgView = (ImageView) convertView.findViewById(R.id.chat_activity_name_card_send_img);
		ImageView icImg = (ImageView) convertView.findViewById(R.id.chat_activity_name_card_send_ic);
		TextView nameView = (TextView) convertView.findViewById(R.id.chat_activity_name_card_send_name);
		TextView paperLine = (TextView) convertView.findViewById(R.id.chat_adapter_listitem_paper_lineTv);
		TextView accountTv = (TextView) convertView.findViewById(R.id.chat_activity_name_card_send_account);
		String duration = map.getString("duration");
		String imgPath = AppStorage.getPaperFilePath(callback.getAppCore(),Long.parseLong(duration), 0);
		String title = map.getString("title");
		String description = map.getString("content");
		imageLoader.displayImage("file:///" + imgPath, icImg, displayOptions);	
		nameView.setText(title);
		accountTv.setText(description);	
		String flag = map.getString("isSend");
		// Only the exact string "0" counts as left, which gives the blue divider and the left
		// icon; null or any other value, such as "1", gives the right side.
		boolean left = flag != null && flag.equals(String.valueOf(0));
		DisplayImageOptions sideOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(left ? R.drawable.chat_listitem_yubao_ic_left : R.drawable.chat_listitem_yubao_ic_right)
		.cacheInMemory().displayer(new RoundedBitmapDisplayer(15)).build();
		paperLine.setBackgroundColor(context.getResources().getColor(left ? R.color.blue : R.color.yushi_driver));
		// A null URI makes the loader show the showImageForEmptyUri drawable, so imgView gets the
		// side-specific icon and no file is read.
		imageLoader.displayImage(null, imgView, sideOptions);

		return convertView;
	}

	@Override
	public boolean onItemClick(Context context, View view, int position, AbstractEasyMap map, ViewGroup parent) {

		// type, lCode, accountCode and direction are parsed from the longitude, duration, size and
		// latitude fields and throw if any is missing.
		long type = Long.parseLong(map.getString("longitude"));
		long lCode = Long.parseLong(map.getString("duration"));
		long accountCode = Long.parseLong(map.getString("size"));
		long direction = Long.parseLong(map.getString("latitude"));
		String url = map.getString("description");
		String title = map.getString("title");
		String content = map.getString("content");

		if(type == 0){//跳转到详情页面
			Intent intent = new Intent();
			intent.putExtra("messageCode", lCode);
			intent.putExtra("senderCode", accountCode);
			intent.putExtra("isfromyuquan", 1);
			intent.putExtra("content",content);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			intent.putExtra("type", direction);
			intent.setClassName("com.cytanix.app", "com.cytanix.app.yubao.YubaoDetailPaperActivity");
			// queryIntentActivities checks that the named activity can be resolved before
			// startActivity, so a missing target shows a toast instead of throwing.
			if(context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
				// setFlags replaces any existing flags with FLAG_ACTIVITY_BROUGHT_TO_FRONT.
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				context.startActivity(intent);
			}else{
				Toast.makeText(context, "未安装对应应用", Toast.LENGTH_SHORT).show();
			}
		}else{	
			Intent intent = new Intent();
			intent.putExtra("lCode", lCode);
			intent.setClassName("com.cytanix.app", "com.cytanix.app.yubao.YubaoListDetailActivity");
			if( context.getPackageManager().queryIntentActivities(intent, 0).size() > 0 ) {
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				context.startActivity(intent);
			}else{
				Toast.makeText(context, "未安装对应应用", Toast.LENGTH_SHORT).show();
			}
		}		

		// The method returns false on both branches, after starting the activity or showing the
		// toast.
		return false;
	}
}
